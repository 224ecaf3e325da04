/*
 * Creates the app's SQLite database on first open and fills it with a restaurant's base data:
 * company settings, staff, payment kinds, desks, printers, kitchens, cancel reasons, tastes, goods
 * classes and goods. It also creates the empty order tables: sale for order headers, sale_list for
 * their lines, and list_no for the per-day order number counter. Triggers tie eat_desk_no.status
 * to sale rows, so opening, settling, moving or renaming a desk updates that status. Nothing here
 * reads data; later access goes through the handle this helper opens.
 */
package app.orders.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OrderDbHelper extends SQLiteOpenHelper {
	/**
	 * Version 1 of the file "eatalone.db". SQLiteOpenHelper calls onCreate only when that file
	 * does not exist yet.
	 */
	public OrderDbHelper(Context context) {
		  super(context, "eatalone.db", null, 1);
	  };

	/**
	 * Does nothing, so raising the version passed to super leaves existing tables and rows as they
	 * are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion,int newVersion) {
	}

	/**
	 * Besides the tables, five triggers keep desk status in step with sales: inserting a sale
	 * marks its desk 3; moving a sale from status below 2 to above 1 sets its desk to 0; changing
	 * a sale's desk_no marks the new desk 3 and the old one 0; renaming a desk moves its open
	 * sales (status below 2) to the new number, which in turn fires the move trigger; deleting a
	 * sale first deletes its sale_list lines.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//macaddress表
		db.execSQL("create table macaddress(macaddress varchar(50) not null)");
		//系统变量
		db.execSQL("CREATE TABLE eat_company("+
					"corp_code tinyint NOT NULL default 1,"+
					"corp_name VARCHAR(50) NOT NULL,"+
					"tel VARCHAR(50),"+
					"address VARCHAR(50),"+
					"declares VARCHAR(50),"+
					"users tinyint not null default 4,"+
					"corp_password VARCHAR(100),"+
					"address1 VARCHAR(50),"+
					"soft_type int,"+
					"PRIMARY KEY (corp_code))");
		// One company row with key 3; its nine values fill the nine columns in declared order.
		db.execSQL("insert into eat_company values(3,'示例餐厅','','','',4,'2.3779721','',201201)");
		//菜单功能
		db.execSQL("CREATE TABLE functions("+
					"flow_id int NOT NULL,"+
					"functions int not null default 0,"+
					"name VARCHAR(100),"+
					"PRIMARY KEY (flow_id))");
		//用户信息表
		db.execSQL("CREATE TABLE users("+
					"user_id int NOT NULL,"+
					"user_name varchar(10) NOT NULL,"+
					"user_password varchar(50) NOT NULL,"+
					"money int not null default 0,"+
					"Power_Rebate_Limit int not null default 100,"+//打折 优惠 劵的权力
					"PRIMARY KEY (user_id))");
		// The manager row sets every column, with money 10 and a rebate limit of 50.
		db.execSQL("insert into users(user_id,user_name,user_password,money,Power_Rebate_Limit)"+
					                    " values(0,'经理',' 4896144192240288 ',10,50)");
		// The cashier row leaves money and Power_Rebate_Limit to their defaults, 0 and 100.
		db.execSQL("insert into users(user_id,user_name,user_password)"+
	                    				" values(1,'收银员',' 4896144192240288 ')");
		//用户权限表
		db.execSQL("CREATE TABLE soft_power("+
					"user_id tinyint NOT NULL,"+
					"power char(5) not null,"+
					"PRIMARY KEY (user_id,power))");
		//货币种类
		db.execSQL("CREATE TABLE moneys_kind("+
					"moneys_kind varchar(20) not null,"+
					"PRIMARY KEY (moneys_kind))");
		// Four payment kinds; moneys_kind is the primary key, so each name can appear only once.
		db.execSQL("insert into moneys_kind values('免单')");db.execSQL("insert into moneys_kind values('银行卡')");
		db.execSQL("insert into moneys_kind values('微信')");db.execSQL("insert into moneys_kind values('支付宝')");
		//餐桌表
		db.execSQL("CREATE TABLE eat_desk_no("+
					"desk_no varchar(5) not null,"+//标识
					"desk_name varchar(10) not null,"+
					"desk_area_id tinyint not null default 0,"+//区域标识
					"desk_kind_id tinyint not null default 0,"+//餐桌类型
					"status tinyint not null default 0,"+
					"PRIMARY KEY (desk_no))");
		//预设桌号
		db.execSQL("insert into eat_desk_no(desk_no,desk_name) values('01','1')");db.execSQL("insert into eat_desk_no(desk_no,desk_name) values('02','2')");
		// Desks '01' to '20' take their numbers as names; area, kind and status fall back to 0,
		// the free state that the triggers use.
		db.execSQL("insert into eat_desk_no(desk_no,desk_name) values('03','3')");db.execSQL("insert into eat_desk_no(desk_no,desk_name) values('04','4')");
		db.execSQL("insert into eat_desk_no(desk_no,desk_name) values('05','5')");db.execSQL("insert into eat_desk_no(desk_no,desk_name) values('06','6')");
		db.execSQL("insert into eat_desk_no(desk_no,desk_name) values('07','7')");db.execSQL("insert into eat_desk_no(desk_no,desk_name) values('08','8')");
		db.execSQL("insert into eat_desk_no(desk_no,desk_name) values('09','9')");db.execSQL("insert into eat_desk_no(desk_no,desk_name) values('10','10')");
		db.execSQL("insert into eat_desk_no(desk_no,desk_name) values('11','11')");db.execSQL("insert into eat_desk_no(desk_no,desk_name) values('12','12')");
		db.execSQL("insert into eat_desk_no(desk_no,desk_name) values('13','13')");db.execSQL("insert into eat_desk_no(desk_no,desk_name) values('14','14')");
		db.execSQL("insert into eat_desk_no(desk_no,desk_name) values('15','15')");db.execSQL("insert into eat_desk_no(desk_no,desk_name) values('16','16')");
		db.execSQL("insert into eat_desk_no(desk_no,desk_name) values('17','17')");db.execSQL("insert into eat_desk_no(desk_no,desk_name) values('18','18')");
		db.execSQL("insert into eat_desk_no(desk_no,desk_name) values('19','19')");db.execSQL("insert into eat_desk_no(desk_no,desk_name) values('20','20')");
		// Codes 31 to 33 are special desks, not numbered tables.
		db.execSQL("insert into eat_desk_no(desk_no,desk_name) values('31','外卖')");
		db.execSQL("insert into eat_desk_no(desk_no,desk_name) values('32','打包')");
		db.execSQL("insert into eat_desk_no(desk_no,desk_name) values('33','包房')");
		
		//打印机
		db.execSQL("CREATE TABLE printer("+
					"fun_code tinyint not null,"+
					"printer_name varchar(50),"+
					"PRIMARY KEY (fun_code))");
		// One printer row for function code 0.
		db.execSQL("insert into printer(fun_code,printer_name)"+
					" values(0,'192.168.1.11')");
		//厨房表
		db.execSQL("create table eat_produce_dept("+
					"produce_dept_code tinyint not null,"+
					"produce_dept_name varchar(20),"+
					"printer_kind tinyint not null default 0,"+
					"printer_name varchar(50),"+
					"PRIMARY KEY(produce_dept_code))");
		// Kitchen codes 0 to 3 are the values goods.produce_dept_code refers to; printer_kind is
		// either 0 or 1.
		db.execSQL("insert into eat_produce_dept values(0,'',0,'192.168.1.11')");
		db.execSQL("insert into eat_produce_dept values(1,'前台',1,'192.168.1.11')");
		db.execSQL("insert into eat_produce_dept values(2,'厨房',0,'192.168.1.11')");
		db.execSQL("insert into eat_produce_dept values(3,'配菜',1,'192.168.1.11')");
		//清单取消原因
		db.execSQL("create table sale_list_del_cause(del_kind tinyint not null default 0,"+
					"cause VARCHAR(20) not null)");
		// Cancel reasons are numbered 0 to 2 by del_kind, which is not a key.
		db.execSQL("insert into sale_list_del_cause values(0,'要求取消')");
		db.execSQL("insert into sale_list_del_cause values(1,'已经沽清')");
		db.execSQL("insert into sale_list_del_cause values(2,'上菜太慢')");
		//口味
		db.execSQL("create table taste(taste varchar(10) not null,flow_id int not null default 0,"+
				"PRIMARY KEY (flow_id))");
		// flow_id is the key here, so these taste rows are numbered 1 to 10.
		db.execSQL("insert into taste values('打包',1)");
		db.execSQL("insert into taste values('叫起',2)");
		db.execSQL("insert into taste values('免',3)");
		db.execSQL("insert into taste values('免辣',4)");
		db.execSQL("insert into taste values('配',5)");
		db.execSQL("insert into taste values('②人',6)");
		db.execSQL("insert into taste values('③人',7)");
		db.execSQL("insert into taste values('④人',8)");
		db.execSQL("insert into taste values('⑤人',9)");
		db.execSQL("insert into taste values('⑥人',10)");
		
		//菜品大类
		db.execSQL("CREATE TABLE goods_class("+
					"class_id varchar(15) NOT NULL,"+
					"class_name VARCHAR(50) NOT NULL,"+
					"PRIMARY KEY (class_id))");
		// Class ids '01' to '08'; goods refer to these ids through goods.class_name.
		db.execSQL("insert into goods_class values('01','主食')");
		db.execSQL("insert into goods_class values('02','炒菜')");
		db.execSQL("insert into goods_class values('03','粥类')");
		db.execSQL("insert into goods_class values('04','配菜')");
		db.execSQL("insert into goods_class values('05','小吃')");
		db.execSQL("insert into goods_class values('06','烧烤')");
		db.execSQL("insert into goods_class values('07','酒水')");
		db.execSQL("insert into goods_class values('08','饮料')");
		//菜品表
		db.execSQL("CREATE TABLE goods("+
					"goods_code VARCHAR(15) NOT NULL,"+//菜品编号
					"corp_goods_code VARCHAR(15),"+
					"goods_name VARCHAR(50) NOT NULL,"+
					"price_out1 DECIMAL(8,2) not null default 0,"+
					"class_name VARCHAR(50),"+
					"produce_dept_code tinyint not null default 0,"+
					"PRIMARY KEY (goods_code))");
		// Values follow the column order goods_code, corp_goods_code, goods_name, price_out1,
		// class_name, produce_dept_code.
		db.execSQL("insert into goods values('00','cj','餐具',2,'01',0)");
		db.execSQL("insert into goods values('01','zj','纸巾',1,'01',0)");
		db.execSQL("insert into goods values('02','xc','小吃',3,'01',0)");
		// corp_goods_code is not a key, so 03 and 04 share one short code, and a search on it
		// returns both.
		db.execSQL("insert into goods values('03','mf','米饭/碗',2,'01',3)");
		db.execSQL("insert into goods values('04','mf','米饭/盘',10,'01',3)");
		
		// Codes 7xx and 8xx sit in classes '07' and '08' and go to kitchen 1.
		db.execSQL("insert into goods values('701','xh','雪花/小',8,'07',1)");
		db.execSQL("insert into goods values('702','xh','雪花/大',10,'07',1)");
		db.execSQL("insert into goods values('703','bw','百威/罐',8,'07',1)");
		db.execSQL("insert into goods values('704','bw','百威/大',10,'07',1)");
		
		db.execSQL("insert into goods values('801','bskl','百事可乐/小',5,'08',1)");
		db.execSQL("insert into goods values('802','bskl','百事可乐/大',10,'08',1)");
		db.execSQL("insert into goods values('803','xb','雪碧/小',5,'08',1)");
		db.execSQL("insert into goods values('804','xb','雪碧/大',10,'08',1)");

		db.execSQL("insert into goods values('805','yzz','椰子汁',6,'08',1)");
		db.execSQL("insert into goods values('806','wlj','王老吉',6,'08',1)");
		db.execSQL("insert into goods values('807','tdyh','天地壹号',20,'08',1)");
		//流水号表 
		db.execSQL("CREATE TABLE list_no("+
					"dates CHAR(10),"+
					"flag tinyint not null default 0,"+
					"max_no int,"+
					"PRIMARY KEY (dates,flag))");
		//销售表
		db.execSQL("CREATE TABLE sale("+
					"list_no varchar(14) NOT NULL,"+
					//日期这么写，与sqlite中datetime('now','localtime')相对应
					"dates TIMESTAMP not null default (datetime('now', 'localtime')),"+
					"user_id int not null default 0,"+
					"type tinyint not null default 2,"+
					"guest_amount tinyint not null default 1,"+
					"Time_begin TIMESTAMP not null default (datetime('now', 'localtime')),"+
					"Time_End TIMESTAMP not null default (datetime('now', 'localtime')),"+
					"money_happen DECIMAL(8,2) not null default 0,"+
					"rebate tinyint not null default 100,"+
					"money_act DECIMAL(8,2) not null default 0,"+//应付
					"money_pay DECIMAL(8,2) not null default 0,"+//支付
					"virtual_money_act DECIMAL(8,2) not null default 0,"+
					"moneys_other_value DECIMAL(8,2) default 0,"+
					"moneys_other_name varchar(20) default '',"+
					"sale_Cost DECIMAL(8,2) not null default 0,"+
					"money_moling DECIMAL(8,2) not null default 0,"+//直接抹零
					"status tinyint not null default 0,"+//结账状态
					"desk_no varchar(5),"+
					"note varchar(20),"+
					"PRIMARY KEY (list_no))");
		//销售清单
		db.execSQL("create table sale_list("+
					"list_no varchar(14),"+
					"flow_id integer not null default 0,"+
					"goods_code varchar(15),"+
					"goods_name varchar(50),"+
					"goods_spec varchar(10),"+
					"status_goods integer not null default 0,"+
					"amount decimal(8,2) not null default 0,"+
					"price decimal(8,2) not null default 0,"+
					"rebate tinyint NOT NULL default 0,"+//优惠
					"PRIMARY KEY(list_no,flow_id))");
		//创建触发器
			db.execSQL("CREATE TRIGGER eat_desk_no_update AFTER update OF desk_no ON eat_desk_no "+
						"FOR EACH ROW begin  "+
						"update sale set desk_no=new.desk_no where desk_no=old.desk_no and status<2; "+ 
						"end;");
			//开台
			db.execSQL("CREATE TRIGGER sale_kaiTai BEFORE insert ON sale "+
			"begin  "+
				"update eat_desk_no set status=3 where desk_no=new.desk_no; "+ 
			"end;");
			//结账
			db.execSQL("CREATE TRIGGER sale_JieZhang AFTER update OF status ON sale "+
					"begin "+
					 " update eat_desk_no set status=0 where desk_no=new.desk_no and old.status<2 and new.status>1; "+ 
					"end;");			
			//转台
			db.execSQL("CREATE TRIGGER sale_ZhuanTai AFTER update OF desk_no ON sale "+
					"begin "+
					 " update eat_desk_no set status=3 where desk_no=new.desk_no; "+
					 " update eat_desk_no set status=0 where desk_no=old.desk_no; "+
					"end;");	
			//删除
			db.execSQL("CREATE TRIGGER sale_delete BEFORE delete ON sale "+
					"begin "+
					" delete from sale_list where list_no=old.list_no; "+ 
					"end;");
	};
};
