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

import sun.io.MalformedInputException;

/**
 * This servlet reads and reports to everyone else the
 * properties described on the Tomcat Context configuration
 * whenever the server is sterted up
 * <br><br>
 * In order to be catched by the servlet, the property names
 * must be in the following format:
 * <br><br>
 * CommonResource_en-US.txt or CommonResource_en-US.properties<br>
 * CommonResource_en-GB.txt or CommonResource_en-GB.properties<br>
 */
public class PropertiesManager extends HttpServlet {
	/**
	 * Webapp's Logger
	 */
	private static Log log = LogFactory.getLog(PropertiesManager.class.getName());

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
	public final static String PM_REFRESH_SPEED = "PM_REFRESH_SPEED";
	public final static String PM_DIR_PATH = "PM_DIR_PATH";
	public final static String PM_DIR_PATH_ALTERNATE = "PM_DIR_PATH_ALTERNATE";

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
		
	private final static String MULTI_LINE_KEY_VALUE_SEPARATOR = "@";
	private final static String MULTI_LINE_END_MARKER = ";";
	private final static String KEY_VALUE_SEPARATOR_1 = "=";
	private final static String KEY_VALUE_SEPARATOR_2 = ":";
	private final static String NONE = "";
	private final static String COMMENT_CHAR_1 = "!";
	private final static String COMMENT_CHAR_2 = "#";	
	
	private final static String PREFERRED_CHARACTER_ENCODING = "UTF-8";
		
	private final static String BACKUP_CHARACTER_ENCODING = "ISO-8859-1";
	
	private final static Locale DEFAULT_LOCALE = new Locale("en", "");
	
	/**
	 * Release servlet resources, only logs here
	 */
	public void destroy() { 
		log.info("[PropertiesManager]::destroy()"); 
	}

	/**
	 * Inits servlet, reads context config properties
	 * and populate cache loading the files
	 */
	public void init() throws ServletException {
		_Cache = new HashMap();
		_localeCache = new HashMap();
		initVariables();
		lastRefresh = 0;
		buildCache();				
		log.info(new StringBuffer("Supported Locales: ").append(get_SupportedLocale()).toString());
	}

	/** 
	 * Checks that buildCache can be looked up for scheduling 
	 */
	public static boolean schedulebuildCache() throws Exception {
		Method m = null;
		try {
			m = PropertiesManager.class.getMethod("buildCache", null);
			return true;
		} catch (NoSuchMethodException nsme) {
			log.fatal(new StringBuffer("Trying to schedule a non-existent method ").append(m.getName()).append(", exiting").toString());
			return false;
		} catch (Throwable th) {
			log.fatal("Throwable caught: ", th);
			return false;
		}
	}

	/** 
	 * Return the precomputed list of supported locales 
	 */
	public static HashMap get_SupportedLocale() { return _localeCache; }
	
	/** 
	 * Return client choosed locale 
	 */
	public static Locale getLocale(Enumeration locales) {
		if(locales != null) {
			Locale l = null;
			while(locales.hasMoreElements()) {
				l = (Locale)locales.nextElement();
				//Tenta pegar locale inteiro
				if(get_SupportedLocale().containsKey(l.toString())) return l;
				//Fallback para locale mais genericao
				else if(get_SupportedLocale().containsKey(l.getLanguage())) {
					return new Locale(l.getLanguage(),"");
				}
			}
			return DEFAULT_LOCALE;
		} else {
			return DEFAULT_LOCALE;
		}
	}
	
	/** 
	 * Return client choosed locale 
	 */
	public static Locale getLocale(HttpServletRequest request) {
		return getLocale(request.getLocales());
	}	
	
	/** 
	 * Get a property respecting placeholder ordering
	 */
	public static String getString(String key, HttpServletRequest request, Object arg0) throws IllegalArgumentException {
		Object[] args = new Object[1];		
		args[0] = arg0;
		return getString(key, request, args);
	}	
	
	/** 
	 * Get a property respecting placeholder ordering
	 */
	public static String getString(String key, HttpServletRequest request, Object arg0, Object arg1) throws IllegalArgumentException {
		Object[] args = new Object[2];		
		args[0] = arg0;
		args[1] = arg1;
		return getString(key, request, args);
	}	
	
	/** 
	 * Get a property respecting placeholder ordering
	 */
	public static String getString(String key, HttpServletRequest request, Object arg0, Object arg1, Object arg2) throws IllegalArgumentException {
		Object[] args = new Object[3];		
		args[0] = arg0;
		args[1] = arg1;
		args[2] = arg2;
		return getString(key, request, args);
	}	
	
	/** 
	 * Get a property respecting placeholder ordering. Substitute argument in 
	 * string. 
	 */
	public static String getString(String key, HttpServletRequest request, Object[] args) throws IllegalArgumentException {
		String valueInHash = getString(key, request);
		if (valueInHash == null) return null;
		
		/*
		 * Fix MessageFormat's special quote handling.
		 */
		String message = stringReplace(valueInHash, "'", "''");
		
		return MessageFormat.format(message, args);
	}
	
	/**
	 * Check if server or client locale has a given key
	 * 
	 * @param key
	 * @param request
	 * @return true if exist, false if not
	 */
	public static boolean keyExists(String key, HttpServletRequest request) {
		String valueInHash = getString(key, request);
		
		if(valueInHash != null)
			return true;
		
		return false;
	}
	
	/** 
	 * Get a property from DEFAULT Locale 
	 */
	public static String getString(String key) {
		return getString(key, DEFAULT_LOCALE);
	}
	
	/** 
	 * Get a property from the choosed Locale 
	 */
	public static String getString(String key, Enumeration locales) {
		return getString(key, getLocale(locales));
	}
	
	/** 
	 * Get a property from the choosed Locale, 
	 * falling back to the language and then to the default locale
	 */
	public static String getString(String key, Locale locale) {
		String _key=null, value=null;
		
		if(locale == null) locale = DEFAULT_LOCALE;
		
		try	{
			_key=key+"_"+locale.toString();
		} catch (Throwable th) { }
		
		try {
			//Test for perfect match (lang_country) first
			if(_Cache.containsKey(_key) && _key != null) {
				value = (String)_Cache.get(_key);
			}
			//Fallback to language only (lang)
			else if(_Cache.containsKey(key+"_"+locale.getLanguage())) {
				value = (String)_Cache.get(key+"_"+locale.getLanguage());
			}
			//Fallback to deafult locale (en)
			else {
				value = (String)_Cache.get(key+"_"+DEFAULT_LOCALE.toString());
			}
			return value;			
		} catch (Throwable th) {
			log.error(new StringBuffer("Got Error throwing ").append(th).toString());
			log.error(new StringBuffer("Did not find/had error with the key").append(key).append(" in propertiesManager").toString());
		}
		
		return value;
	}
	
	/** 
	 * Get a property from the client choosed locale 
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
		while (listeners.hasNext()) 
			((PropertyListener)listeners.next()).PropertyChanged();
	}
	
	/** 
	 * Use to extract locale info from file name
	 */
	private static Locale getLocaleFromFileName(String filename) {
		String language = "";
		String country = "";
		Locale locale = null;
		
		//get locale from filename
		if(filename.indexOf("_") > 0) {
			//lang_xx-yy.properties
			if(filename.indexOf("-") > 0) {
				language = filename.substring(filename.indexOf("_") +1, filename.indexOf("-"));
				if(filename.indexOf(SYSTEM_PROPERTYFILE_EXTENSION) >= 0)
					country = filename.substring(filename.indexOf("-")+1, filename.indexOf(SYSTEM_PROPERTYFILE_EXTENSION));					
				else
					country = filename.substring(filename.indexOf("-")+1, filename.indexOf(CONTENT_PROPERTYFILE_EXTENSION));
				country = country.toUpperCase();
			}
			//lang_xx.properties
			else {
				if(filename.indexOf(SYSTEM_PROPERTYFILE_EXTENSION) >= 0)
					language = filename.substring(filename.indexOf("_") +1, filename.indexOf(SYSTEM_PROPERTYFILE_EXTENSION));
				else
					language = filename.substring(filename.indexOf("_") +1, filename.indexOf(CONTENT_PROPERTYFILE_EXTENSION));
			}
			locale = new Locale(language, country);			
		} else {
			//lang.properties should be DEFAULT_LOCALE
			locale = DEFAULT_LOCALE;			
		}
		return locale;
	}
	
	private static HashMap buildHashMap(String filename, String char_encoding) throws FileNotFoundException, IOException, UnsupportedEncodingException, MalformedInputException
	{
		/**
		 * Get the temporary HashMap
		 */
		HashMap propertiesHash = new HashMap();					
		/**
		 * Temp InputStream
		 */
		FileInputStream in = new FileInputStream(filename);
		/**
		 * Auxiliary vars
		 */
		LineNumberReader lineReader = null;		
		
		/**
		 * Declare IS Reader with a char encoding
		 */
		InputStreamReader isReader = new InputStreamReader(in, char_encoding);

		lineReader = new LineNumberReader(isReader);
		
		/**
		 * ArrayList that stores currentKeyList from a single file
		 * Will be used to fill the whole propertiesKeyList
		 */
		ArrayList currentKeyList = new ArrayList();
		
		/**
		 * Temporary string for buffer reading
		 */
		String line = null;
		
		try {
			do	{
				line = lineReader.readLine();
				if(line != null) {
					line = line.trim();
					if (line.startsWith(COMMENT_CHAR_1) || line.startsWith(COMMENT_CHAR_2)) continue;
					
					int multilineSeparatorIndex = line.indexOf(MULTI_LINE_KEY_VALUE_SEPARATOR);
					int separator1Index = line.indexOf(KEY_VALUE_SEPARATOR_1);
					int separator2Index = line.indexOf(KEY_VALUE_SEPARATOR_2);
					
					String firstSeparatorFound = NONE;
					
					if(multilineSeparatorIndex == -1)
						multilineSeparatorIndex = Integer.MAX_VALUE;
					if(separator1Index == -1)
						separator1Index = Integer.MAX_VALUE;
					if(separator2Index == -1)
						separator2Index = Integer.MAX_VALUE;
					
					if(multilineSeparatorIndex < separator1Index && multilineSeparatorIndex < separator2Index)
						firstSeparatorFound = MULTI_LINE_KEY_VALUE_SEPARATOR;
					else if(separator1Index < separator2Index && separator1Index < multilineSeparatorIndex)
						firstSeparatorFound = KEY_VALUE_SEPARATOR_1;
					else if(separator2Index < separator1Index && separator2Index < multilineSeparatorIndex)
						firstSeparatorFound = KEY_VALUE_SEPARATOR_2;
					
					if (firstSeparatorFound.equals(MULTI_LINE_KEY_VALUE_SEPARATOR))  {
						String key = line.substring(0, multilineSeparatorIndex).trim();
						StringBuffer multilineBuffer = new StringBuffer();
						
						String lineTrimmedValue = line.substring(multilineSeparatorIndex + 1).trim();
						String lineUntrimmedValue = line.substring(multilineSeparatorIndex + 1);
						boolean foundEndMarker = false;
						
						do {
							if(lineTrimmedValue.endsWith(MULTI_LINE_END_MARKER)) {
								multilineBuffer.append(lineTrimmedValue.substring(0, lineTrimmedValue.length() - 1));
								foundEndMarker = true;
							}
							else {
								multilineBuffer.append(lineUntrimmedValue);
								multilineBuffer.append("\n");								
								line = lineReader.readLine();
								if(line != null)
									lineTrimmedValue = line.trim();
								
								lineUntrimmedValue = line;
							}
						} while(! foundEndMarker && line != null);
						
						String value = multilineBuffer.toString();					
						
						propertiesHash.put(key, value);
						currentKeyList.add(key);
					} else if(firstSeparatorFound.equals(KEY_VALUE_SEPARATOR_1)) {
						String key = line.substring(0, separator1Index).trim();
						String value = line.substring(separator1Index+1).trim();
						propertiesHash.put(key, value);
						currentKeyList.add(key);
					} else if(firstSeparatorFound.equals(KEY_VALUE_SEPARATOR_2)) {
						String key = line.substring(0, separator2Index).trim();
						String value = line.substring(separator2Index+1).trim();
						propertiesHash.put(key, value);
						currentKeyList.add(key);
					} else {
						if(line.trim().length() > 0) {
							String key = line.trim();
							String value = NONE;
							propertiesHash.put(key, value);
							currentKeyList.add(key);
						}
					}
				}
			} while(line !=null);

			in.close();
		}
		catch(IOException e)
		{ 
			try {
				if(in != null) in.close(); 
				if(lineReader != null) lineReader.close();
			} catch (IOException ioe)
			{ // ignore
			} 
			
			throw e;
		}
		finally
		{ 
			try {
				if(in != null) in.close(); 
				if(lineReader != null) lineReader.close();
			} catch (IOException ioe)
			{ // ignore
			} 
		}
		
		/**
		 * Copy all keys from current read file to complete key list
		 */
		for(int i=0 ;i<currentKeyList.size(); i++) {
			if(!fullKeyList.contains(currentKeyList.get(i))) {					
				fullKeyList.add(currentKeyList.get(i));
			}
		}

		return propertiesHash;
	}
	
	/**
	 * Perform context (env variables) lookup
	 */
	private void initVariables() {
		InitialContext ic = null;
		Context myEnv = null;

		try {
			ic = new InitialContext();
			myEnv = (Context)ic.lookup("java:comp/env");

			refreshSpeed = Integer.parseInt((String)myEnv.lookup(PM_REFRESH_SPEED)); 
			
			log.info(new StringBuffer("Refresh Speed is set to ").append(refreshSpeed).toString());
			
			String runningInWAS = (String)myEnv.lookup("RUNNING_IN_WAS");
			if(log.isInfoEnabled()) 
				log.info(new StringBuffer("RUNNING_IN_WAS=").append(runningInWAS).toString());

			mainPath = (String)myEnv.lookup(PM_DIR_PATH);			
					
			mainPath = getServletConfig().getServletContext().getRealPath(mainPath);
			
			alternatePath = (String)myEnv.lookup(PM_DIR_PATH_ALTERNATE);
			
			if(runningInWAS.equalsIgnoreCase("NO"))
				alternatePath = getServletConfig().getServletContext().getRealPath(alternatePath);
			
			log.info(new StringBuffer("Main path is set to ").append(mainPath).toString());
			log.info(new StringBuffer("Alternate path is set to ").append(alternatePath).toString());
			myEnv.close();
			ic.close();
		} catch (NamingException ne) {
			if(log.isFatalEnabled()) 
				log.fatal(ne.getMessage(), ne);
		} finally {
			try {
				if(myEnv != null) myEnv.close();
				if(ic != null) ic.close();
			} catch (NamingException ne) {
				if(log.isFatalEnabled())
					log.fatal(ne.getMessage(), ne);
			}
		}
	}
	
	/** 
	 * Build the cache localization properties 
	 */
	public static boolean buildCache() {
		return buildCache(false);
	}
	
	/** 
	 * Build the cache localization properties 
	 */
	public static boolean buildCache(boolean manualReload) {
		try {
			Map dirs = new HashMap(); //K: absolute path name , V: array of file names
			//check main path
			File _mainDir = new File(mainPath);
			
			String key = "";
			
			Locale locale = null;
			
			HashMap tempCache = new HashMap();
			HashMap tempLocaleCache = new HashMap();
			
			if(_mainDir != null && _mainDir.exists() && _mainDir.canRead() && _mainDir.isDirectory()) {
				dirs.put(mainPath, _mainDir.list());
			} else {
				log.error(new StringBuffer("Main path for property files not valid! ").append(mainPath).toString());
			}
			//check alternate path
			File _alternateDir = new File(alternatePath);
			if(_alternateDir != null && _alternateDir.exists() && _alternateDir.canRead() && _alternateDir.isDirectory()) {
				dirs.put(alternatePath, _alternateDir.list());
			} else {
				log.error(new StringBuffer("Alternate path for property files not valid! ").append(alternatePath).append(" dir ").append(_alternateDir.isDirectory()).append(" exists ").append(_alternateDir.exists()).append(" read ").append(_alternateDir.canRead()).append(" \n ").append(_alternateDir.getAbsolutePath()).toString());
			}
			
			if(!dirs.isEmpty()) {
				boolean forceReload = false;
				boolean flag = false;
				
				String filename = null;
				File file = null;
				
				for(Iterator currDir = dirs.keySet().iterator(); currDir.hasNext();) {
					String dirPath = (String)currDir.next();
					String[] file_list = (String[])dirs.get(dirPath);
					for (int j = 0; j < file_list.length; j++) {					
						filename = file_list[j];
						file = new File(new StringBuffer(dirPath).append("/").append(filename).toString());
						if (file.isFile() && file.canRead() && (filename.endsWith(SYSTEM_PROPERTYFILE_EXTENSION) || filename.endsWith(CONTENT_PROPERTYFILE_EXTENSION))) {				
							if(file.lastModified() > lastRefresh) {
								forceReload = true;
								break;
							}
						}
					}
					if(forceReload) break;
				}
				
				if(forceReload || manualReload)
				{			
					fullKeyList = null;
					fullKeyList = new ArrayList();
					
					tempCache = new HashMap();
					tempLocaleCache = new HashMap();
				}
				
				String currCharset = "";
				
				for(Iterator currDir = dirs.keySet().iterator(); currDir.hasNext();) {
					String dirPath = (String)currDir.next();
					String[] file_list = (String[])dirs.get(dirPath);
					for (int i = 0; i < file_list.length; i++) {
						try {
							filename = file_list[i];
							file = new File(new StringBuffer(dirPath).append("/").append(filename).toString());
							if (file.isFile() && file.canRead() && (filename.endsWith(SYSTEM_PROPERTYFILE_EXTENSION) || filename.endsWith(CONTENT_PROPERTYFILE_EXTENSION))) {

								if(forceReload || manualReload) {
									locale = getLocaleFromFileName(filename);
									
									HashMap hm = null;
									
									//collect file hash
									try {
										hm  = buildHashMap(new StringBuffer(dirPath).append("/").append(filename).toString(), PREFERRED_CHARACTER_ENCODING);
									} catch (Throwable th) {
										hm  = buildHashMap(new StringBuffer(dirPath).append("/").append(filename).toString(), BACKUP_CHARACTER_ENCODING);
									}
										
									currCharset = PREFERRED_CHARACTER_ENCODING;
									
									if(log.isInfoEnabled())
										log.info(new StringBuffer("LOADING properties cache object: ").append(filename).append(" charset:").append(currCharset).toString());
									
									/*
									 * Load all from fresh properties hash to the temporary cache
									 */
									Iterator iter = hm.keySet().iterator();
									while(iter.hasNext()) {
										key = (String)iter.next();
										
										if(log.isInfoEnabled() && tempCache.containsKey(new StringBuffer(key).append("_").append(locale.toString()).toString())) {
											log.info(new StringBuffer("Warning- Duplicate properties found for key: ").append(key).toString());
										}
										
										tempCache.put(new StringBuffer(key).append("_").append(locale.toString()).toString(), (String)hm.get(key));
									}									
									
									flag = true;
									if(!tempLocaleCache.containsKey(locale.toString())) {
									}									
									tempLocaleCache.put(locale.toString(),locale);
								}
							}
						} catch (Throwable th) {
							log.error(new StringBuffer("Failed loading property file:").append(filename).toString());
							log.error(new StringBuffer("Error: ").append(th).toString());
						}
					}
				}
				if(flag) {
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
				
				return true; //sucess
			} else {
				log.error(new StringBuffer("Main dir is empty! ").append(mainPath).toString());
				return true; //sucess (well, there is no file to load =)
			}
		} catch(Throwable th) {
			th.printStackTrace();
			log.error(new StringBuffer("[PropertiesManager]::buildCache()::").append(th).toString());
			return true;
		}
	}
	
	/**
	 * Returns the fullKeyList
	 */
	public static ArrayList getFullKeyList() { return fullKeyList; }
	
	private static String stringReplace(String s1, String s2, String s3) {
		StringBuffer newString = new StringBuffer();
		s1 = (s1 == null) ? "" : s1;
		s2 = (s2 == null) ? "" : s2;
		s3 = (s3 == null) ? "" : s3;
		int loc, lastLoc = 0;
		
		for (loc = s1.indexOf(s2); loc >= 0; loc = s1.indexOf(s2, lastLoc)) {
			if (loc > lastLoc) newString.append(s1.substring(lastLoc, loc));
			newString.append(s3);
			lastLoc = loc + s2.length();
		}
		
		newString.append(s1.substring(lastLoc));
		return newString.toString();
	}
}
