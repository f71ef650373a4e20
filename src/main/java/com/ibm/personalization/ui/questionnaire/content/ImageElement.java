/*
 * Holds the data for a questionnaire image and serializes it into a JSON object of type image.
 * Only src, caption and alt are written, and each key is added only when its field is non-null.
 */
package com.ibm.personalization.ui.questionnaire.content;

import com.ibm.personalization.PersonalizationUtils;

import org.eclipse.swt.graphics.Image;

public class ImageElement implements ContentElement {

	// Member
	public String title;
	public String caption;
	public String alt;
	public String imagePath;
	protected Image checkmark;
	
	public ImageElement(){
	}
	
	public ImageElement(String title, String imagePath) {
		this.title = title;
		this.imagePath = imagePath;
	}
	
	public String getTitle() {
		return this.title;
	}
	
	public String getAlt(){
		return alt;
	}
	
	public void setAlt(String alt){
		this.alt = alt;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}
	
	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	@Override
	public String toJSON() {
		String jsonOutput = "{\"type\": \"image\"";
			
			if ( imagePath!= null ) {
				// When os.name contains "win", forward slashes and backslashes are both doubled,
				// so C:\img becomes C:\\img and the path stays a valid JSON string. On other
				// systems the path is written as it is.
				if(System.getProperty("os.name").toLowerCase().indexOf("win") >= 0){
					jsonOutput += ", \"src\":\""+ this.imagePath.replace("/", "//").replace("\\", "\\\\") +"\"";
				} else {
					jsonOutput += ", \"src\":\""+ this.imagePath +"\"";
				}
			}
			
			// Caption and alt are escaped because they may hold free text. The path takes the
			// branch above instead.
			if ( caption!= null ) {
				jsonOutput += ", \"caption\":\""+ PersonalizationUtils.escapeJSON(this.caption) +"\"";
			}
			
			if ( alt!= null ) {
				jsonOutput += ", \"alt\":\""+ PersonalizationUtils.escapeJSON(this.alt) +"\"";
			}
		
		jsonOutput += "}";
		return jsonOutput;
	}
	

}
