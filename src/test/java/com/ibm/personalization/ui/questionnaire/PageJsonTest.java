/*
 * Builds pages holding every element kind and parses Page.toJSON() with Gson. The tests check the
 * key each field is written under, which keys a null field leaves out, and that quotes,
 * backslashes and line breaks read back unchanged.
 */
package com.ibm.personalization.ui.questionnaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ibm.personalization.ui.questionnaire.content.Featurelist;
import com.ibm.personalization.ui.questionnaire.content.ImageElement;
import com.ibm.personalization.ui.questionnaire.content.Textbox;

import org.junit.Test;

public class PageJsonTest {

	@Test
	public void everyElementKindWritesTheKeysThePageReads() {
		// The constructor's 3 and "Title" come out as "index" and "title", and setPageID's "page"
		// comes out as "name".
		Page page = new Page(3, "Title");
		page.setPageID("page");
		Checkbox checkbox = new Checkbox();
		checkbox.setPreference("key");
		checkbox.setTitle("Label");
		checkbox.setDescription("one\ntwo");
		checkbox.setChecked(true);
		InfoPopup info = new InfoPopup();
		info.setTitle("Info");
		info.setContentElement(text("more"));
		checkbox.setInfoPopup(info);
		checkbox.setContentElement(text("nested"));
		page.addContent(checkbox);
		RadioButton radio = new RadioButton();
		radio.setPreference("choice");
		page.addContent(radio);
		Featurelist features = new Featurelist();
		features.setList(new String[] { "a", "b" });
		page.addContent(features);
		ImageElement image = new ImageElement("Image", "/images/a.png");
		image.setCaption("Caption");
		image.setAlt("Alt");
		page.addContent(image);
		page.addContent(text("plain"));

		JsonObject json = JsonParser.parseString(page.toJSON()).getAsJsonObject();
		assertEquals(3, json.get("index").getAsInt());
		assertEquals("Title", json.get("title").getAsString());
		assertEquals("page", json.get("name").getAsString());
		// "contents" keeps the order of the addContent calls: checkbox at 0, radio at 1, feature
		// list at 2, image at 3, plain text at 4.
		JsonObject box = json.getAsJsonArray("contents").get(0).getAsJsonObject();
		assertEquals("checkbox", box.get("type").getAsString());
		// A checkbox writes its preference under "value", its title under "label" and its
		// description under "caption".
		assertEquals("key", box.get("value").getAsString());
		assertEquals(true, box.get("checked").getAsBoolean());
		assertEquals("Label", box.get("label").getAsString());
		assertEquals("one\ntwo", box.get("caption").getAsString());
		assertEquals("Info", box.getAsJsonObject("info").get("title").getAsString());
		// The popup's element and the checkbox's own element each come out as a one-item array,
		// under info.content and content.
		assertEquals("more", box.getAsJsonObject("info").getAsJsonArray("content").get(0).getAsJsonObject().get("text").getAsString());
		assertEquals("nested", box.getAsJsonArray("content").get(0).getAsJsonObject().get("text").getAsString());
		// The id's value is not fixed by the test, but the call fails if "id" is missing or is not
		// a number.
		box.get("id").getAsInt();
		JsonObject option = json.getAsJsonArray("contents").get(1).getAsJsonObject();
		assertEquals("radio", option.get("type").getAsString());
		assertEquals("choice", option.get("value").getAsString());
		// The radio was never setChecked, so "checked" is still written, as false.
		assertEquals(false, option.get("checked").getAsBoolean());
		option.get("id").getAsInt();
		// The String array comes out as a JSON array in the same order.
		assertEquals("[\"a\",\"b\"]", json.getAsJsonArray("contents").get(2).getAsJsonObject().get("items").toString());
		JsonObject picture = json.getAsJsonArray("contents").get(3).getAsJsonObject();
		assertEquals("/images/a.png", picture.get("src").getAsString());
		assertEquals("Caption", picture.get("caption").getAsString());
		assertEquals("Alt", picture.get("alt").getAsString());
		assertEquals("plain", json.getAsJsonArray("contents").get(4).getAsJsonObject().get("text").getAsString());
	}

	@Test
	public void nullTitlePageIdAndListLeaveTheirKeysOut() {
		// A page with no title and no page id, holding a feature list that was never given a list.
		Page page = new Page(0);
		page.addContent(new Featurelist());

		JsonObject json = JsonParser.parseString(page.toJSON()).getAsJsonObject();
		assertFalse(json.has("title"));
		assertFalse(json.has("name"));
		assertFalse(json.getAsJsonArray("contents").get(0).getAsJsonObject().has("items"));
	}

	@Test
	public void quotesBackslashesAndLineBreaksStayInsideTheirValues() {
		// The text holds double quotes, a backslash and a newline. Written raw, any of them would
		// make the JSON fail to parse or would change the value read back.
		String text = "say \"hi\" in C:\\dir\nnow";
		Page page = new Page(0, text);
		Checkbox checkbox = new Checkbox();
		checkbox.setPreference(text);
		checkbox.setTitle(text);
		checkbox.setDescription(text);
		page.addContent(checkbox);
		RadioButton radio = new RadioButton();
		radio.setPreference(text);
		radio.setTitle(text);
		page.addContent(radio);
		Featurelist features = new Featurelist();
		features.setList(new String[] { text });
		page.addContent(features);
		// Built with no arguments, with only caption and alt set, so only those two keys are
		// checked.
		ImageElement image = new ImageElement();
		image.setCaption(text);
		image.setAlt(text);
		page.addContent(image);
		page.addContent(text(text));

		JsonObject json = JsonParser.parseString(page.toJSON()).getAsJsonObject();
		JsonArray contents = json.getAsJsonArray("contents");
		assertEquals(text, json.get("title").getAsString());
		for (String key : new String[] { "value", "label", "caption" }) assertEquals(text, contents.get(0).getAsJsonObject().get(key).getAsString());
		for (String key : new String[] { "value", "label" }) assertEquals(text, contents.get(1).getAsJsonObject().get(key).getAsString());
		assertEquals(text, contents.get(2).getAsJsonObject().getAsJsonArray("items").get(0).getAsString());
		for (String key : new String[] { "caption", "alt" }) assertEquals(text, contents.get(3).getAsJsonObject().get(key).getAsString());
		assertEquals(text, contents.get(4).getAsJsonObject().get("text").getAsString());
	}

	/**
	 * Wraps a string in a Textbox, which toJSON writes under "text".
	 */
	private static Textbox text(String text) {
		Textbox textbox = new Textbox();
		textbox.setText(text);
		return textbox;
	}
}
