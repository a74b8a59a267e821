package br.com.selteno.servlet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import java.nio.charset.MalformedInputException;

/**
 * Servlet that loads resource bundle style property files (.properties and
 * .txt) from the directories named by PM_DIR_PATH and PM_DIR_PATH_ALTERNATE
 * in java:comp/env and serves localized strings from an in-memory cache.
 * 
 * The locale of a file is taken from its name, e.g. "foo_en-US.txt" or
 * "foo_fr.properties"; files without a locale suffix use the default locale.
 */
public class PropertiesManager extends HttpServlet {
	/**
	 * Webapp's Logger
	 */
	private static Log log = LogFactory
			.getLog(PropertiesManager.class.getName());

	/** 
	 * Properties cache global all hash, should be accessed via a single point 
	 */
	private static HashMap _Cache = null;

	/**
	 * Properties cache locales
	 */
	private static HashMap _localeCache = null;

	/** 
	 * Property file extensions (system and content) 
	 */
	protected final static String SYSTEM_PROPERTYFILE_EXTENSION = ".properties";
	protected final static String CONTENT_PROPERTYFILE_EXTENSION = ".txt";

	/** 
	 * Properties key 
	 */
	public static final String PM_REFRESH_SPEED = "PM_REFRESH_SPEED";
	public static final String PM_DIR_PATH = "PM_DIR_PATH";
	public static final String PM_DIR_PATH_ALTERNATE = "PM_DIR_PATH_ALTERNATE";

	/** 
	 * Paths and refresh state 
	 */
	public static String mainPath = "";
	public static String alternatePath = "";
	private static int refreshSpeed = 60;
	private static long lastRefresh = 0;	
	
	/** 
	 * Listeners 
	 */
	private static List _listeners = new ArrayList();
	private static ArrayList fullKeyList = new ArrayList();	
	
	// This string is used to separate the key from the value.
	// These will represent a multi-line value.
	private static final String MULTI_LINE_KEY_VALUE_SEPARATOR = "@";
	// This string represents the final part of the multi-line property
	// value.
	private static final String MULTI_LINE_END_MARKER = ";";
	// This String is used to separate the key from the value.
	private static final String KEY_VALUE_SEPARATOR_1 = "=";
	// This String is used to separate the key from the value.
	private static final String KEY_VALUE_SEPARATOR_2 = ":";
	private static final String NONE = "";
	private static final String COMMENT_CHAR_1 = "!";
	private static final String COMMENT_CHAR_2 = "#";
	private static final String PREFERRED_CHARACTER_ENCODING = "UTF-8";
	private static final String BACKUP_CHARACTER_ENCODING = "ISO-8859-1";
	private static final Locale DEFAULT_LOCALE = new Locale("en", "");

	/**
	 * Release servlet resources, only logs here
	 */
	public void destroy() {
		log.info("[PropertiesManager]::destroy()");
		
	}


	/**
	 * Reads the settings from <b>java:comp/env</b> and loads the property
	 * files into the cache.
	 */
	public void init() throws ServletException {
		_Cache = new HashMap();
		_localeCache = new HashMap();

		initVariables();
		lastRefresh = 0;
		buildCache();
		log.info(new StringBuilder("Supported Locales: ").append(get_SupportedLocale()).toString());
	}
	
	/**
	 * Checks that the buildCache method can be looked up by reflection.
	 */
	public static boolean schedulebuildCache() throws Exception {
		Method m = null;
		try {
			m = PropertiesManager.class.getMethod("buildCache", null);
			return true;
		} catch (NoSuchMethodException nsme) {
			log.fatal(new StringBuilder("Trying to schedule a non-existent method ").append(m.getName()).append(", exiting").toString());
			return false;
		} catch (Throwable th) {
			log.fatal("Throwable caught: ", th);
			return false;
		}
	}
	
	/**
	 * Gets the Cache of Locales loaded
	 */
	public static HashMap get_SupportedLocale() {
		return _localeCache;
	}

	/**
	 * Gets the preferred locale from HttpServletRequest
	 * 
	 * @param locales
	 *            request.getLocales();
	 * @return ISO Locale, supported one
	 */
	public static Locale getLocale(Enumeration locales) {
		if (null != locales) {
			Locale l = null;
			while (locales.hasMoreElements()) {
				l = (Locale) locales.nextElement();
				if (get_SupportedLocale().containsKey(l.toString())) {
					return l;
				} else if (get_SupportedLocale().containsKey(l.getLanguage())) {
					return new Locale(l.getLanguage(), "");
				}
			}
		}
		return DEFAULT_LOCALE;
	}

	/**
	 * Gets the preferred locale from HttpServletRequest
	 * 
	 * @param request
	 * @return ISO Locale, supported one
	 */
	public static Locale getLocale(HttpServletRequest request) {
		return getLocale(request.getLocales());
	}

	/**
	 * Gets a String token from the loaded properties and applies (at most 1)
	 * dynamic values to it from request and argument list
	 * 
	 * @see java.text.MessageFormat
	 * 
	 * For example key Quantity=The number is {0} you ordered {1} of them with
	 * getString("Quantity", request, itemcount, new Integer(325)) would return
	 * The number is 1 you ordered 325 of them where 1 is itemcount.
	 * 
	 * @param key
	 * @param request
	 * @param arg0
	 * @return value matching key or null if key does not exist or no properties
	 *         could be loaded
	 * @throws IllegalArgumentException
	 */
	public static String getString(String key, HttpServletRequest request,
			Object arg0) throws IllegalArgumentException {
		Object[] args = new Object[1];
		args[0] = arg0;
		return getString(key, request, args);
	}

	/**
	 * Gets a String token from the loaded properties and applies (at most 2)
	 * dynamic values to it from request and argument list
	 * 
	 * @see java.text.MessageFormat
	 * 
	 * 
	 * For example key Quantity=The number is {0} you ordered {1} of them with
	 * getString("Quantity", request, itemcount, new Integer(325)) would return
	 * The number is 1 you ordered 325 of them where 1 is itemcount.
	 * 
	 * @param key
	 * @param request
	 * @param arg0
	 * @param arg1
	 * @return value matching key or null if key does not exist or no
	 *         properties could be loaded
	 * @throws IllegalArgumentException
	 */
	public static String getString(String key, HttpServletRequest request,
			Object arg0, Object arg1) throws IllegalArgumentException {
		Object[] args = new Object[2];
		args[0] = arg0;
		args[1] = arg1;
		return getString(key, request, args);
	}

	/**
	 * Gets a String token from the loaded properties and applies (at most 3)
	 * dynamic values to it from request and argument list
	 * 
	 * @see java.text.MessageFormat
	 * 
	 * 
	 * For example key Quantity=The number is {0} you ordered {1} of them with
	 * getString("Quantity", request, itemcount, new Integer(325)) would return
	 * The number is 1 you ordered 325 of them where 1 is itemcount.
	 * 
	 * @param key
	 * @param request
	 * @param arg0
	 * @param arg1
	 * @param arg2
	 * @return value matching key or null if key does not exist or no
	 *         properties could be loaded
	 * @throws IllegalArgumentException
	 */
	public static String getString(String key, HttpServletRequest request,
			Object arg0, Object arg1, Object arg2)
			throws IllegalArgumentException {
		Object[] args = new Object[3];
		args[0] = arg0;
		args[1] = arg1;
		args[2] = arg2;
		return getString(key, request, args);
	}

	/**
	 * Gets a String token from the loaded properties and applies dynamic values
	 * to it from request and argument list
	 * 
	 * @see java.text.MessageFormat
	 * 
	 * For example key Quantity=The number is {0} you ordered {1} of them with
	 * getString("Quantity", request, itemcount, new Integer(325)) would return
	 * The number is 1 you ordered 325 of them where 1 is itemcount.
	 * 
	 * Single quotes in the value are kept as literal quotes.
	 * 
	 * @param key
	 * @param request
	 * @param args
	 * @return value matching key or null if key does not exist or no properties
	 *         could be loaded
	 * @throws IllegalArgumentException
	 */
	public static String getString(String key, HttpServletRequest request,
			Object[] args) throws IllegalArgumentException {
		String valueInHash = getString(key, request);
		if (valueInHash == null)
			return null;
		String message = stringReplace(valueInHash, "'", "''");
		return MessageFormat.format(message, args);
	}

	/**
	 * Sees if key exists
	 * 
	 * @param key
	 * @param request
	 * @return true if key exists, false if not
	 */
	public static boolean keyExists(String key, HttpServletRequest request) {
		String valueInHash = getString(key, request);
		if (valueInHash != null)
			return true;
		return false;
	}

	/**
	 * Gets a String token from the loaded properties
	 * 
	 * @param key
	 * @return value matching key or null if key does not exist or no properties
	 *         could be loaded
	 */
	public static String getString(String key) {
		return getString(key, DEFAULT_LOCALE);
	}
	
	
	/**
	 * Gets a String token from the loaded properties
	 * 
	 * @param key
	 * @param locales
	 * @return value matching key or null if key does not exist or no properties
	 *         could be loaded
	 */
	public static String getString(String key, Enumeration locales) {
		return getString(key, getLocale(locales));
	}

	/**
	 * Gets a String token from the loaded properties
	 * 
	 * @param key
	 * @param locale
	 * @return value matching key or null if key does not exist or no properties
	 *         could be loaded
	 */
	public static String getString(String key, Locale locale) {
		String _key = null;
		String value = null;
		if (null == locale) {
			locale = DEFAULT_LOCALE; // default so we don't ever get null local
		}
		try {
			_key = new StringBuilder(String.valueOf(key)).append("_").append(locale.toString()).toString();
		} catch (Throwable th) {
			// don't care nothing
		}
		try {
			if (_Cache.containsKey(_key) && (_key != null)) {
				value = (String) _Cache.get(_key);
			} else if (_Cache.containsKey(new StringBuilder(String.valueOf(key)).append("_").append(locale.getLanguage()).toString())) {
				value = (String) _Cache.get(new StringBuilder(String.valueOf(key)).append("_").append(locale.getLanguage()).toString());
			} else {
				// use the default locale as fallback
				value = (String) _Cache.get(new StringBuilder(String.valueOf(key)).append("_").append(DEFAULT_LOCALE.toString()).toString());
			}
		} catch (Throwable th) {
			log.error(new StringBuilder("Got Error throwing ").append(th).toString());
			log.error(new StringBuilder("Did not find/had error with the key").append(key).append(" in propertiesManager" ).toString());
		}
		return value;
	}

	/**
	 * Gets a String token from the loaded properties
	 * 
	 * @param key
	 * @param request
	 * @return value matching key or null if key does not exist or no properties
	 *         could be loaded
	 */
	public static String getString(String key, HttpServletRequest request) {
		return getString(key, getLocale(request));
	}	
	
	/** 
	 * Used to add a listener to listen on the properties file 
	 */
	public static synchronized void addPropertyListener(PropertyListener l) {
		_listeners.add(l);
	}

	/** 
	 * Used to remove a listener to listen on the properties file 
	 */
	public static synchronized void removePropertyListener(PropertyListener l) {
		_listeners.remove(l);
	}

	/** 
	 * Called when reloading the cache 
	 */
	private static synchronized void _firePropertyEvent() {
		Iterator listeners = _listeners.iterator();
		while (listeners.hasNext()) {
			((PropertyListener) listeners.next()).PropertyChanged();
		}
	}
	
	/**
	 * Sample: "foo.txt"
	 * 
	 * "foo_en-US.txt"
	 * 
	 * "foo_ja-JP.txt"
	 * 
	 * "foo_NL.txt"
	 * 
	 * "foo_fr.txt"
	 * @param filename
	 * @return Locale with lang from filename if it looks best, otherwise returns the default locale
	 */
	private static Locale getLocaleFromFileName(String filename) {
		String language="";
		String country="";
		Locale locale = null;
		if (filename.indexOf("_") > 0) {
			if (filename.indexOf("-") > 0) {
				language = filename.substring(filename.indexOf("_")+1, filename.indexOf("-"));
				if (filename.indexOf(".properties") >= 0) {
					country = filename.substring(filename.indexOf("-")+1, filename.indexOf(".properties"));
				} else {
					country = filename.substring(filename.indexOf("-")+1, filename.indexOf(".txt"));					
				}
				country = country.toUpperCase();
			} else {
				if (filename.indexOf(".properties") >= 0) {
					language = filename.substring(filename.indexOf("_")+1, filename.indexOf(".properties"));					
				} else {
					language = filename.substring(filename.indexOf("_")+1, filename.indexOf(".txt"));										
				}
			}

			locale = new Locale(language, country);
		} else {
			locale = DEFAULT_LOCALE;
		}
		return locale;
	}	

	/**
	 * @param filename
	 * @param char_encoding
	 * @return the key/value pairs read from the file
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws UnsupportedEncodingException
	 * @throws MalformedInputException
	 */
	private static HashMap buildHashMap(String filename, String char_encoding) throws FileNotFoundException, IOException,
			UnsupportedEncodingException,
			MalformedInputException {
		HashMap propertiesHash = new HashMap();
		FileInputStream in = new FileInputStream(filename);
		LineNumberReader lineReader = null;
		InputStreamReader isReader = new InputStreamReader(in, char_encoding);
		lineReader = new LineNumberReader(isReader);
		
		// Keep track of which keys are read w/in a given file
		ArrayList currentKeyList = new ArrayList();

		try {
			String line = null;

			do {
				line = lineReader.readLine();
				if (line != null) {
					// Clean up leading and trailing whitespace characters. 
					line = line.trim();
					// If the line is a comment then skip it.
					if (line.startsWith(COMMENT_CHAR_1)
							|| line.startsWith(COMMENT_CHAR_2)) {
						continue;
					}

					// See which separator character comes first and then
					// extract the key and value accordingly.
					int multilineSeparatorIndex = line
							.indexOf(MULTI_LINE_KEY_VALUE_SEPARATOR);
					int separator1Index = line.indexOf(KEY_VALUE_SEPARATOR_1);
					int separator2Index = line.indexOf(KEY_VALUE_SEPARATOR_2);

					String firstSeparatorFound = NONE;
					if (multilineSeparatorIndex == -1) {
						multilineSeparatorIndex = Integer.MAX_VALUE;
					}
					if (separator1Index == -1) {
						separator1Index = Integer.MAX_VALUE;
					}
					if (separator2Index == -1) {
						separator2Index = Integer.MAX_VALUE;
					}

					// multiLineSeparatorIndex will represent a
					// multi-line key/value, separator1 will represent a normal =
					// key/value and separator2 will represent a normal :
					// key/value Therefore we need to check for the lowest and
					// assign that type since it comes first.
					if ((multilineSeparatorIndex < separator1Index)
							&& (multilineSeparatorIndex < separator2Index)) {
						firstSeparatorFound = MULTI_LINE_KEY_VALUE_SEPARATOR;
					} else if ((separator1Index < separator2Index)
							&& (separator1Index < multilineSeparatorIndex)) {
						firstSeparatorFound = KEY_VALUE_SEPARATOR_1;
					} else if ((separator2Index < separator1Index)
							&& (separator2Index < multilineSeparatorIndex)) {
						firstSeparatorFound = KEY_VALUE_SEPARATOR_2;
					}

					// We have a multi-line type.
					if (firstSeparatorFound
							.equals(MULTI_LINE_KEY_VALUE_SEPARATOR)) {
						String key = line.substring(0, multilineSeparatorIndex)
								.trim();
						StringBuffer multilineBuffer = new StringBuffer();
						String lineTrimmedValue = line.substring(
								multilineSeparatorIndex + 1).trim();
						String lineUntrimmedValue = line
								.substring(multilineSeparatorIndex + 1);
						boolean foundEndMarker = false;

						do {
							if (lineTrimmedValue.endsWith(MULTI_LINE_END_MARKER)) {
								// If we're at the end then take off the ";"
								// and set the found flag to true.
								multilineBuffer.append(lineTrimmedValue
										.substring(0,
												lineTrimmedValue.length() - 1));
								foundEndMarker = true;
							} else {
								// Keep the carriage return if it's part of
								// a multi-line value.
								multilineBuffer.append(lineUntrimmedValue)
										.append("\n");

								line = lineReader.readLine();
								if (line != null) {
									lineTrimmedValue = line.trim();
								}
								lineUntrimmedValue = line;
							}

							// Make sure we don't break out if we find
							// a null.
						} while ((!foundEndMarker) && (line != null));
						String value = multilineBuffer.toString();
						propertiesHash.put(key, value);
						currentKeyList.add(key);
					}
					// We have a standard type (separator 1).
					else if (firstSeparatorFound
							.equals(KEY_VALUE_SEPARATOR_1)) {
						String key = line.substring(0, separator1Index).trim();
						String value = line.substring(separator1Index + 1)
								.trim();
						propertiesHash.put(key, value);
						currentKeyList.add(key);
					}
					// We have a standard type (separator 2).
					else if (firstSeparatorFound
							.equals(KEY_VALUE_SEPARATOR_2)) {
						String key = line.substring(0, separator2Index).trim();
						String value = line.substring(separator2Index + 1)
								.trim();																		
						propertiesHash.put(key, value);
						currentKeyList.add(key);
					} else {
						// We treat it as a valid key that has no value
						// assigned to it.
						// TODO: if a line w/o a separator is found, it does not print to log
						if (line.trim().length() > 0) {
							String key = line.trim();
							String value = NONE;
							propertiesHash.put(key, value);
							currentKeyList.add(key);
						}
					}
				}
			} while (line != null);

			in.close();
		} catch (IOException e) {
			// try/catch important to close the file. don't care if it fails
			// here.
			try {
				if (in != null) {
					in.close();
				}
				if (lineReader != null) {
					lineReader.close();
				}
			} catch (IOException ioe) {
				// ignore failures while closing
			} 

			// prevent it from silently failing
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (lineReader != null) {
					lineReader.close();
				}
			} catch (IOException ioe) {
				// ignore failures while closing
			}
		}	
		// Add the keys of this file that are not yet in the full key list
		for(int i=0;i<currentKeyList.size();i++){
			if(!fullKeyList.contains(currentKeyList.get(i))){
				fullKeyList.add(currentKeyList.get(i));				
			}
		}		
		return propertiesHash;
	}

	/*
	 * Reads the refresh speed and the property directories from
	 * java:comp/env.
	 */
	private void initVariables() {
		InitialContext ic = null;
		Context myEnv = null;
		try {
			ic = new InitialContext();
			myEnv = (Context) ic.lookup("java:comp/env");
			// Captures how often the HashMap should be flushed and rediscovered

			refreshSpeed = Integer.parseInt((String) myEnv
					.lookup(PM_REFRESH_SPEED));
			log.info(new StringBuilder("Refresh Speed is set to ").append(refreshSpeed).toString());

			/*
			 * Specifies where to search for property files.
			 */
			String runningInWAS = (String) myEnv.lookup("RUNNING_IN_WAS");
			if (log.isInfoEnabled())
				log.info(new StringBuilder("RUNNING_IN_WAS=").append(runningInWAS).toString());
			mainPath = (String) myEnv.lookup(PM_DIR_PATH);
			mainPath = getServletConfig().getServletContext().getRealPath(mainPath); 	

			alternatePath = ((String) myEnv.lookup(PM_DIR_PATH_ALTERNATE));
			// Outside WAS the alternate path is resolved against the web application
			if (runningInWAS.equalsIgnoreCase("NO")) {
				alternatePath = getServletConfig().getServletContext()
						.getRealPath(alternatePath);
			}

			log.info(new StringBuilder("Main path is set to ").append(mainPath).toString());
			log.info(new StringBuilder("Alternate path is set to ").append(alternatePath).toString());
			myEnv.close();
			ic.close();
		} catch (NamingException ne) {
			// log it and go on with the current settings
			if (log.isFatalEnabled()) {
				log.fatal(ne.getMessage(), ne);
			}
		} finally {
			try {
				// Release resources if they have been obtained.
				if (myEnv != null) {
					myEnv.close();
				}
				if (ic != null) {
					ic.close();
				}
			} catch (NamingException ne) {
				if (log.isFatalEnabled()) {
					log.fatal(ne.getMessage(), ne);
				}
			}
		}
	}

	/**
	 * Builds the hashtable of properties. The files of the main and alternate
	 * directories are only read again when one of them was modified since the
	 * last refresh or when a reload is requested.
	 * 
	 * @return always true
	 */

	public static boolean buildCache() {
		return buildCache(false);
	}

	public static boolean buildCache(boolean manualReload) {
		HashMap hm = null;
		try {
			Map dirs = new HashMap();
			File _mainDir = new File(mainPath);
			String key = "";
			Locale locale = null;
			HashMap tempCache = new HashMap();
			HashMap tempLocaleCache = new HashMap();
			if ((_mainDir != null) && (_mainDir.exists()) && (_mainDir.canRead())
					&& (_mainDir.isDirectory())) {
				dirs.put(mainPath, _mainDir.list());

			} else {
				log.error(new StringBuilder("Main path for property files not valid! ").append(mainPath).toString());
			}
			File _alternateDir = new File(alternatePath);
			if ((_alternateDir != null) && (_alternateDir.exists())
					&& (_alternateDir.canRead()) && (_alternateDir.isDirectory())) {
				dirs.put(alternatePath, _alternateDir.list());

			} else {
				log.error(new StringBuilder("Alternate path for property files not valid! ").append(alternatePath)
						.append(" dir ").append(_alternateDir.isDirectory())
						.append(" exists ")
						.append(_alternateDir.exists()).append(" read ")
						.append(_alternateDir.canRead()).append(" \n ")
						.append(_alternateDir.getAbsolutePath()).toString());
			}

			if ((dirs != null) && !dirs.isEmpty()) {
				File file = null;
				String dirPath = null;
				Iterator currDir = null;
				String[] file_list = null;
				boolean flag = false;

				// Set when any property file was modified since the last
				// refresh.
				boolean forceReload = false;

				String filename = null;
				String currCharset = "";

				currDir = dirs.keySet().iterator();
				while (currDir.hasNext()) {
					dirPath = (String) currDir.next();
					file_list = (String[]) dirs.get(dirPath);
					for (int j = 0; j < file_list.length; j++) {
						filename = file_list[j];
						file = new File(new StringBuilder(dirPath).append("/").append(filename).toString());
						if (file.isFile() && file.canRead()
								&& (filename
										.endsWith(SYSTEM_PROPERTYFILE_EXTENSION) || filename
										.endsWith(CONTENT_PROPERTYFILE_EXTENSION))) {

							if (file.lastModified() > lastRefresh) {
								forceReload = true;
								break;
							}
						}

					}
					if (forceReload == true) {
						break;
					}
				}

				if (forceReload || manualReload) {
					fullKeyList = null;	
					fullKeyList = new ArrayList();
					tempCache = new HashMap();
					tempLocaleCache = new HashMap();
					
				}
				currDir = dirs.keySet().iterator();
				while (currDir.hasNext()) {
					dirPath = (String) currDir.next();
					file_list = (String[]) dirs.get(dirPath);

					for (int i = 0; i < file_list.length; i++) {
						try {
							filename = file_list[i];

							file = new File(new StringBuilder(dirPath).append("/").append(filename).toString());
							if (file.isFile() && file.canRead()
									&& (filename.endsWith(SYSTEM_PROPERTYFILE_EXTENSION) || filename
											.endsWith(CONTENT_PROPERTYFILE_EXTENSION))) {
								if (forceReload || manualReload) { // only load when a reload is needed
									locale = getLocaleFromFileName(filename);
									hm = null;
									try {
										hm = buildHashMap(new StringBuilder(dirPath).append("/").append(filename).toString(), PREFERRED_CHARACTER_ENCODING);
									} catch (Throwable e) {
										hm = buildHashMap(new StringBuilder(dirPath).append("/").append(filename).toString(), BACKUP_CHARACTER_ENCODING);
									}
									//TODO: don't assume UTF-8
									currCharset = PREFERRED_CHARACTER_ENCODING;
									
									if (log.isInfoEnabled()) {
										log.info(new StringBuilder("LOADING properties cache object: ").append(filename)
												.append(" charset:")
												.append(currCharset).toString());
									}
									// build temporary hashmap
									Iterator iter = hm.keySet().iterator();
									while (iter.hasNext()) {
										key = (String) iter.next();
										if (log.isInfoEnabled() && tempCache.containsKey(new StringBuilder(key).append("_").append(locale.toString()).toString())) {
											log.info(new StringBuilder("Warning- Duplicate properties found for key: ").append(key).toString());
										}
										tempCache.put(new StringBuilder(key).append("_").append(locale.toString()).toString(), (String) hm.get(key));
									}
									
									// This is necessary in the case that we are forced to re-read files / force a re-read.  In this case, if there are 
									// no files to be read, we should not swap these for the existing ones, because complete property loss would be the outcome
									flag = true;
									
									if (!tempLocaleCache.containsKey(locale.toString())) {
									}
									tempLocaleCache.put(locale.toString(), locale);
								}
								
							}
						} catch (Throwable th) {
							log.error(new StringBuilder("Failed loading property file:").append(filename).toString());
							log.error(new StringBuilder("Error: ").append(th).toString());
						}
					}
				}
				if (flag) {
					// Tell the garbage collector to clean up

					HashMap justForGarbageCollectionLocaleHash = _localeCache;
					HashMap justForGarbageCollectionHash = _Cache;
					_Cache = tempCache;
					_localeCache = tempLocaleCache;
					justForGarbageCollectionLocaleHash.clear();
					justForGarbageCollectionHash.clear();
					justForGarbageCollectionLocaleHash = null;
					justForGarbageCollectionHash = null;
					_firePropertyEvent();
					lastRefresh = System.currentTimeMillis();
				}
			} else {
				
				log.error(new StringBuilder("Main dir is empty! ").append(mainPath).toString());
				return true;
			}
		} catch (Throwable th) {
			/*
			 * This Throwable catch is very wide so that a problem while
			 * loading the properties never makes the initialization fail.
			 */
			th.printStackTrace();
			log.error(new StringBuilder("[PropertiesManager]::buildCache()::").append(th).toString());
		}
		return true;
	}
	
	/**
	 * Returns the fullKeyList
	 */
	public static ArrayList getFullKeyList(){
		return fullKeyList;
	}

	/**
	 * Replaces every occurrence of s2 in s1 with s3. Used to double single
	 * quotes before a value is passed to MessageFormat, where ' is a special
	 * character.
	 */
	private static String stringReplace(String s1, String s2, String s3) {

		StringBuffer newString = new StringBuffer();
		int loc;
		int lastLoc = 0;
		s1 = (s1 == null ? "" : s1);
		s2 = (s2 == null ? "" : s2);
		s3 = (s3 == null ? "" : s3);

		loc = s1.indexOf(s2);
		while (loc >= 0) {
			if (loc > lastLoc) { // copy the text before the match
				newString.append(s1.substring(lastLoc, loc));
			}
			newString.append(s3);
			lastLoc = loc + s2.length();
			loc = s1.indexOf(s2, lastLoc);
		}

		newString.append(s1.substring(lastLoc));
		return newString.toString();
	}
}
