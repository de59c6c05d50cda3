/*
 * Holds one face of a family as FontConfig parses it: name, weight, index and a rectangular range.
 * Region's four edges start at 0, which is also what FontConfig stores for absent keys.
 */
package app.text.font;

/**
 * 字族中的单个字面
 */
public class FontFace {
	public String name;
	public int weight;
	public int index;

	public Region range;
	
	public static class Region{
		public int left = 0;
		public int top = 0;
		public int right = 0;
		public int bottom = 0;
	}

	public int getWeight() {
		return weight;
	}

	public Region getRange() {
		return range;
	}

	public String getName() {
		return name;
	}

	public int getIndex() {
		return index;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public void setRange(Region range) {
		this.range = range;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
