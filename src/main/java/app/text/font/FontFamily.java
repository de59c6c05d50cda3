/*
 * Pairs a family name with its list of faces; FontConfig fills both through the setters while
 * parsing.
 */
package app.text.font;

import java.util.List;

/**
 * 字族
 */
public class FontFamily {
	public String name;
	public List<FontFace> faces;

	public List<FontFace> getFaces() {
		return faces;
	}

	public String getName() {
		return name;
	}

	public void setFaces(List<FontFace> faces) {
		this.faces = faces;
	}

	public void setName(String name) {
		this.name = name;
	}
}
