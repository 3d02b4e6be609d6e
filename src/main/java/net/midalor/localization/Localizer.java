/*
 * Loads UI strings and font settings for one language at a time from XML files read through libGDX
 * internal files, and looks strings up by key. The constructor tries the requested language, then
 * the first entry of languageFiles, whose code and file act as the fallback. loadLanguage maps a
 * code to its file and passes both to parseLanguageFile. On a match, parseLanguageFile replaces
 * the translation map, alphabet and font settings and sets currentLanguage. A file with no
 * matching language element leaves the previous strings in place.
 */
package net.midalor.localization;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ArrayMap;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Localizer {

	private HashMap translations = null;
	private String currentLanguage = null;
	private String alphabet = null;
	private String fontPath = null;
	private int fontSize = 0;
	private String completion = "0";
	
	private final String defaultLanguage;
	private final String defaultFile;
	ArrayMap languageFiles;

	/**
	 * The defaultLanguage parameter is only the first language to try; the fallback comes from the
	 * first entry of languageFiles, which maps language codes to internal file paths.
	 */
	public Localizer(String defaultLanguage, ArrayMap languageFiles) {
		this.defaultLanguage = (String) languageFiles.firstKey();
		this.defaultFile = (String) languageFiles.firstValue();
		this.languageFiles = languageFiles;
		
		translations = new HashMap();
		
		currentLanguage = defaultLanguage;
		if(!loadLanguage(currentLanguage)){
			loadLanguage(this.defaultLanguage);
			currentLanguage = this.defaultLanguage;
		}
	}

	public String getCurrentLanguage(){
		return currentLanguage;
	}
	
	/**
	 * Falls back to the key itself, so a missing entry such as "menu.play" shows as "menu.play"
	 * rather than null.
	 */
	public String translate(String key) {
		String translation = key;
		if (translations != null){
			translation = (String) translations.get(key);
			if(translation == null){
				translation = key;
			}	
		}
		
		return translation;
	}

	public boolean loadLanguage(String language) {
		boolean loaded = false;
		
		// An unknown code is redirected to the fallback code and file, so the default file is
		// searched for the default language.
		String file = (String) languageFiles.get(language);
		if (file == null){
			language = defaultLanguage;
			file = defaultFile;
		}
		
		try {
			loaded = parseLanguageFile(language, file);
		} catch (Exception ex) {
			System.out.println("Error loading languages file: " + file);
			ex.printStackTrace();
			loaded = false;
		}
		
		return loaded;
	}

	private boolean parseLanguageFile(String language, String file) throws IOException, ParserConfigurationException, SAXException {

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document document = builder.parse(Gdx.files.internal(file).read());
		
		Element root = document.getDocumentElement();
		NodeList languagesList = root.getElementsByTagName("language");
		Node languageNode;
		String languageName;
		
		for (int i = 0, length = languagesList.getLength(); i < length; i++) {
			languageNode = languagesList.item(i);
			languageName = languageNode.getAttributes().getNamedItem("name").getTextContent();
			// Read before the name check, so completion holds the value of the last language
			// element visited, which is the matched one on success.
			completion = languageNode.getAttributes().getNamedItem("completion").getTextContent();
			
			// Compare both language codes through Locale
			if((new Locale(language)).equals(new Locale(languageName))){
				// Locale lower-cases language codes, so "EN" matches "en".
				translations.clear();
				
				Element languageElement = (Element)languageNode;
				alphabet = languageElement.getElementsByTagName("alphabet").item(0).getAttributes().getNamedItem("value").getTextContent();
				
				NamedNodeMap fontAttributes = languageElement.getElementsByTagName("font").item(0).getAttributes();
				fontPath = fontAttributes.getNamedItem("path").getTextContent();
				fontSize = Integer.valueOf(fontAttributes.getNamedItem("size").getTextContent());
				
				NodeList stringsList = languageElement.getElementsByTagName("string");
				NamedNodeMap attributes;
				
				for (int j = 0, stringsLength = stringsList.getLength(); j < stringsLength; j++) {
					attributes = stringsList.item(j).getAttributes();
					String key = attributes.getNamedItem("key").getTextContent();
					String value = attributes.getNamedItem("value").getTextContent();
					// Both "<br/>" and a literal "%n" in a value become a newline.
					value = value.replace("<br/>", "\n");
					value = value.replace("%n", "\n");
					
					translations.put(key, value);
				}
				
				currentLanguage = language;
				return true;
			}
		}
		
		
		return false;
	}
	
	public String getAlphabet(){
		return alphabet;
	}
	
	public String getCompletion(){
		return completion;
	}
	
	public String getFontPath() {
		return fontPath;
	}

	public int getFontSize() {
		return fontSize;
	}
}
