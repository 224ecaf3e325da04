/*
 * Opens one writable SQLite handle and builds on it: plain SQL wrappers, a per-day order number
 * counter kept in the list_no table, and goods lookups that add rows to a caller's SaleItem list.
 * Opening the handle runs OrderDbHelper.onCreate when the database file is new, so the seeded
 * tables exist before any method here is called.
 */
package app.orders.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import app.ordering.SaleItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class OrderDao {

	SQLiteDatabase db;
	
	public OrderDao(Context context){
		OrderDbHelper helper = new OrderDbHelper(context);
		db = helper.getWritableDatabase();
	};

	public void execute(String sql) throws SQLException {
		db.execSQL(sql);
	};

	public void execute(String sql, Object[] args) throws SQLException {
		db.execSQL(sql, args);
	};

	/**
	 * The caller owns the returned Cursor and has to close it.
	 */
	public Cursor query(String sql) throws SQLException {
		return db.rawQuery(sql, null);
	};

	public Cursor query(String sql, String[] args) throws SQLException {
		return db.rawQuery(sql, args);
	};

	//单号格式：类型字母+yyMMdd-三位当日流水号
	public String nextListNo(int kind) throws SQLException {
		String listNo = "", dates1 = today();
		// Each kind gets its own prefix letter and its own counter row, because list_no is keyed
		// by (dates, flag) and flag holds kind; unknown kinds all share Z.
		switch (kind) {
		case 0:
			listNo = "L";
			break;
		case 1:
			listNo = "S";
			break;
		case 2:
			listNo = "R";
			break;
		default:
			listNo = "Z";
		}
		// today() returns yyyy-MM-dd, so characters 2-3, 5-6 and 8-9 give yyMMdd.
		listNo += dates1.substring(2, 4) + dates1.substring(5, 7)
				+ dates1.substring(8) + "-";

		String sql = "select max_no as counts from list_no where dates='"
				+ dates1 + "' and flag=" + kind;
		Cursor cr = query(sql);
		if (cr.moveToNext()) {
			// A stored max_no of 7 gives 8, padded to "008"; from 1000 on no padding applies and
			// the number grows to four digits.
			int max_no1 = cr.getInt(0) + 1;
			if (max_no1 < 10)
				listNo += "00" + max_no1;
			else if (max_no1 < 100)
				listNo += "0" + max_no1;
			else
				listNo += "" + max_no1;
			sql = "update list_no set max_no=max_no+1 where dates='" + dates1
					+ "' and flag=" + kind;
			execute(sql);
		} else {
			// This is the first number of the day for this kind, so the row starts at 1 and the
			// order gets 001.
			sql = "insert into list_no values('" + dates1 + "'," + kind + "," + 1
					+ ")";
			execute(sql);
			listNo += "001";
		};
		cr.close();
		return listNo;
	};
	
	public void loadGoodsByClass(String classId,ArrayList<SaleItem> goods) throws SQLException{
		String sql="select goods_code,goods_name,price_out1,produce_dept_code from goods"+
					" where class_name=? order by goods_code";
		// The seed data stores class ids such as '07' in goods.class_name, so classId is compared
		// with that value.
		Cursor cr=db.rawQuery(sql, new String[]{classId});
		String str;
		int i;
		while(cr.moveToNext()){
			// The float text loses a trailing ".0", so 10.0 shows as "10" while 2.5 stays "2.5".
			str=String.valueOf(cr.getFloat(2));
			i=str.endsWith(".0")?str.length()-2:-1;
			if(i!=-1)
				str=str.substring(0,i);
			SaleItem si=new SaleItem(cr.getString(0),cr.getString(1),str,
					cr.getInt(3));
			goods.add(si);
		};
		cr.close();
	};
	
	public void searchGoods(String goodsName,ArrayList<SaleItem> goods) throws SQLException{
		String sql="select goods_code,goods_name,price_out1,produce_dept_code from goods"+
				 	" where corp_goods_code like ? or goods_name like ?"+
				 	" order by goods_name";
		// The % on both sides matches any substring, and the same pattern is bound to both
		// columns.
		String pattern="%"+goodsName+"%";
		Cursor cr=db.rawQuery(sql, new String[]{pattern, pattern});
		String str;
		int i;
		while(cr.moveToNext()){
			str=String.valueOf(cr.getFloat(2));
			i=str.endsWith(".0")?str.length()-2:-1;
			if(i!=-1)
				str=str.substring(0,i);
			SaleItem si=new SaleItem(cr.getString(0),cr.getString(1),str,
					cr.getInt(3));
			goods.add(si);
		};
		cr.close();
	};
	
	  public String today(){
		  SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	      return simpleDateFormat.format(System.currentTimeMillis());
	  };

	  @Override
	  protected void finalize() {
	    db.close();
	  }
};
