/*
 * Serializable holder of a category name, its DiscountSubcategory list and a favourite flag; the
 * static block runs once when the class is first initialized, before any instance is used.
 */
package rs.seldedex.mBanking.models;

import java.io.Serializable;
import java.util.ArrayList;

import StringLookup.StringLookup;

public class DiscountCategory implements Serializable {
	/**
	 * Fixed at 0; changing it makes already serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 0L;

	private String CategoryName;

	private ArrayList<DiscountSubcategory> subcategories;

	private Boolean isFavourite;

	// registers this class with the string lookup
	static {
		StringLookup.register(DiscountCategory.class, 1523);
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	public ArrayList<DiscountSubcategory> getSubcategories() {
		return subcategories;
	}

	public void setSubcategories(ArrayList<DiscountSubcategory> subcategories) {
		this.subcategories = subcategories;
	}

	public Boolean getIsFavourite() {
		return isFavourite;
	}

	public void setIsFavourite(Boolean isFavourite) {
		this.isFavourite = isFavourite;
	}

}
