/*
 * Holds one dish row: its code, name, price as text and display order, plus a selected flag that
 * the dish grid paints deep green.
 */
package app.ordering;

/* 菜品表格类，对应菜品表格相关字段进行描述 */
public class SaleItem {
	public String goodsCode;
	public String goodsName;
	public String price;
	public int sortNo;
	public boolean selected;

	/** 初始化 */
	public SaleItem(String goodsCode, String goodsName, String price, int sortNo) {
		this.goodsCode = goodsCode;
		this.goodsName = goodsName;
		this.price = price;
		this.sortNo = sortNo;
		this.selected = false;
	}
}
