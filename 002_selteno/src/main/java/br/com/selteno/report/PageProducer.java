package br.com.selteno.report;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Replaces the <#tags#> on a HTML page with the
 * passed strings.
 */
public class PageProducer {
	/** Content to be processed */
	private StringBuffer content;
	
	final private static String BEGIN_TAG = "<#";
	final private static String END_TAG = "#>";
	final private static String BEGIN_CODE = "[";
	final private static String END_CODE = "]";
	/**
	 * Creates a new Page Producer
	 */
	public PageProducer() {
		content = new StringBuffer();
	}
	
	/**
	 * Creates a new Page Producer and loads
	 * the content from a file
	 * @param file Path to file to be load
	 */
	public PageProducer(File file) throws FileNotFoundException, IOException {
		this();
		loadFromFile(file);
	}
	
	/**
	 * Creates a new Page Producer with the
	 * passed content as base
	 * @param content Content to be used on this Producer
	 */
	public PageProducer(String content) {
		this.content = new StringBuffer(content);
	}
	
	/**
	 * Loads the content from a file
	 * @param file Path to file to be load
	 */
	public void loadFromFile(File file) throws FileNotFoundException, IOException {
		FileReader fr = new FileReader(file);
		BufferedReader bf = new BufferedReader(fr);
		
		String s = null;
		while((s = bf.readLine()) != null) {
			content.append(s);
		}
	}
	
	/**
	 * Retrieves the position on the where a given tag is placed
	 * @param tag Tag to be searched (with < # and #>)
	 */
	private int getTagPosition(String tag) {
		if(tag != null && !tag.equals("")) {
			int pos = -1;
			for(int i = 0; i < content.length(); i++) {
				//finds first tag char
				if(content.charAt(i) == tag.charAt(0)) {
					int j = 0;
					while(j < tag.length() && i + j < content.length()) {
						if(content.charAt(i + j) != tag.charAt(j))
							break;
						j++;
					}
					//founded tag
					if(j == tag.length()) {
						pos = i;
						break;
					}
				}
			}
			
			return pos;
		} else {
			return -1;
		}
	}
	
	/**
	 * Replaces the content inside a given tag. Example:<br>
	 * <#nome#> or <#page_info#>
	 * @param tag Name of the tag to be replaced
	 * @param text Text to be inserted instead of this tag
	 * @return true  if success, false otherwise
	 */
	public boolean replaceTag(String tag, String text) {
		return replace(formatTag(tag), text, true);
	}
	
	/**
	 * Replaces the content inside a given tag. Example:<br>
	 * <#nome#> or <#page_info#>
	 * @param tag Name of the tag to be replaced
	 * @param text Text to be inserted instead of this tag
	 * @param excludeTag whether the tag itself should be deleted once it is proccessed
	 * @return true  if success, false otherwise
	 */
	public boolean replaceTag(String tag, String text, boolean excludeTag) {
		return replace(formatTag(tag), text, excludeTag);
	}
	
	/**
	 * Replaces the content inside a given tag. Example:<br>
	 * [page_number] or [report_date]
	 * @param tag Name of the "tag" to be replaced
	 * @param text Text to be inserted instead of this "tag"
	 * @return true  if success, false otherwise
	 */
	boolean replaceCode(String tag, String text) {
		return replace(formatCode(tag), text, true);
	}
	
	/**
	 * Replaces the content inside a given tag/code. Example:<br>
	 * <#nome#> for normal tags or [page_number] for codes
	 * @param formated Formatted tag to be replaced
	 * @param text Text to be inserted instead of this tag
	 * @param excludeTag whether the tag itself should be deleted once it is proccessed
	 * @return true  if success, false otherwise
	 */
	private boolean replace(String formated, String text, boolean excludeTag) {
		int pos = getTagPosition(formated);
		if(pos != -1) {
			if(excludeTag) {
				content.delete(pos, pos + formated.length());
			}
			content.insert(pos, text);
			
			//recursive proccess of the same tag, only when the tag was deleted
			if(excludeTag) {
				replace(formated, text, excludeTag);
			}
			
			return true;
		} else {
			return false;
		}	
	}
	
	/**
	 * Retrieves the current content of the Producer
	 * @return The current content of the Producer
	 */
	public String getContent() {
		return content.toString();
	}
	
	/**
	 * Defines a new content for the Producer
	 * @param content Content to be applied to this Producer
	 */
	public void setContent(String content) {
		this.content = new StringBuffer(content);
	}
	
	/**
	 * Formats a simple String to a tag
	 * @param tag Tag to be formated (Example: nome)
	 * to (Example: <#nome#>)
	 * @return The passed String with the proper formatatation
	 */
	private String formatTag(String tag) {
		return new StringBuffer(BEGIN_TAG).append(tag).append(END_TAG).toString();
	}

	/**
	 * Formats a simple String to a tag
	 * @param tag Code tag to be formated (Example: page_number)
	 * to (Example: [page_number])
	 * @return The passed String with the proper formatatation
	 */
	private String formatCode(String tag) {
		return new StringBuffer(BEGIN_CODE).append(tag).append(END_CODE).toString();
	}

	public static void main(String[] args) {
		PageProducer pageProducer = new PageProducer();
		try {
			pageProducer.loadFromFile(new File("teste.htm"));
			System.out.println(pageProducer.replaceTag("nome", "Carlos Almeida Ramos"));
			System.out.println(pageProducer.replaceTag("endereco", "Rua das Flores 100 casa 7"));
			System.out.println(pageProducer.replaceTag("name", "John Smith"));
			System.out.println(pageProducer.replaceCode("page_number", "1"));
			System.out.println(pageProducer.replaceCode("total_pages", "5"));

			JReport jReport = new JReport(JReport.LANDSCAPE);
			jReport.addPage(pageProducer.getContent());
			jReport.show();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
