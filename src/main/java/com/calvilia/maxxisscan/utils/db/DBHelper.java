/*
 * Creates and versions the palmEshop SQLite schema, which the table classes open at version 4.
 * SQLiteOpenHelper calls onCreate when the database file does not exist yet, and onUpgrade when
 * the stored version is lower than the one requested. A fresh install therefore gets all five
 * tables at once, while an older install gets only the tables its version lacks.
 */
package com.calvilia.maxxisscan.utils.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper{
	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}
	/**
	 * Passes a null CursorFactory, so the default cursors are used.
	 */
	public DBHelper(Context context, String name,  int version) {
		super(context, name, null, version);
	}
	
	/**
	 *  licenceplate //表名
     *	id   int
     *	LicencePlateName 车牌号
     *	time  时间
     *
     *	ServiceInformation		//表名
     *	id   int
     *	ProdCateId varchar(100)
     *	ProdCateName varchar(100)
     *	OrderValue		int
     *
     *  AccessoriesInformation		//表名
     *	id   int
     *	ProdCateId varchar(100)
     *	ProdCateName varchar(100)
     *	OrderValue		int
     *
     *  OrderRecord
     *  id  int
     *  OrderRecordData TEXT
     *
     *  ReceptionCarHistory
     *  id  int
     *  ReceptionCarHistoryData TEXT
     *
	 */
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each id is declared integer primary key, which in SQLite aliases the rowid and is filled
		// in when an insert leaves it out; the record tables rely on this. time is stored as text,
		// so sorting on it compares strings.
		String sql="create table licenceplate (id integer primary key,LicencePlateName varchar(100),time varchar(100))";
 	    String ServiceInformationlSql="create table ServiceInformation (id integer primary key,ProdCateId varchar(100),ProdCateName varchar(100), OrderValue integer)";
 	    String AccessoriesInformationSql="create table AccessoriesInformation (id integer primary key,ProdCateId varchar(100),ProdCateName varchar(100), OrderValue integer)";
 	    String orderRecordSql="create table OrderRecord (id integer primary key,OrderRecordData TEXT)";
 	    String receptionCarHistory="create table ReceptionCarHistory (id integer primary key,ReceptionCarHistoryData TEXT)";
 	   db.execSQL(sql);
 	   db.execSQL(ServiceInformationlSql);
       db.execSQL(AccessoriesInformationSql);
       db.execSQL(orderRecordSql);
       db.execSQL(receptionCarHistory);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each branch matches one exact old and new version pair and creates only the tables
		// missing from that version. For example, a version 3 database opened at 4 skips the first
		// two branches and gets only ReceptionCarHistory. A version 2 database opened at 4 takes
		// the second branch and gets all four added tables in one pass.
		if(oldVersion==2&&newVersion==3){
			String ServiceInformationlSql="create table ServiceInformation (id integer primary key,ProdCateId varchar(100),ProdCateName varchar(100), OrderValue integer)";
			db.execSQL(ServiceInformationlSql);

			String AccessoriesInformationSql="create table AccessoriesInformation (id integer primary key,ProdCateId varchar(100),ProdCateName varchar(100), OrderValue integer)";
			db.execSQL(AccessoriesInformationSql);

			String orderRecordSql="create table OrderRecord (id integer primary key,OrderRecordData TEXT) ";
			db.execSQL(orderRecordSql);
		}
		if(oldVersion==2&&newVersion==4){
			String ServiceInformationlSql="create table ServiceInformation (id integer primary key,ProdCateId varchar(100),ProdCateName varchar(100), OrderValue integer)";
			db.execSQL(ServiceInformationlSql);

			String AccessoriesInformationSql="create table AccessoriesInformation (id integer primary key,ProdCateId varchar(100),ProdCateName varchar(100), OrderValue integer)";
			db.execSQL(AccessoriesInformationSql);

			String orderRecordSql="create table OrderRecord (id integer primary key,OrderRecordData TEXT) ";
			db.execSQL(orderRecordSql);

			String receptionCarHistory="create table ReceptionCarHistory (id integer primary key,ReceptionCarHistoryData TEXT)";
			db.execSQL(receptionCarHistory);
		}
		if(oldVersion==3&&newVersion==4){
			String receptionCarHistory="create table ReceptionCarHistory (id integer primary key,ReceptionCarHistoryData TEXT)";
			db.execSQL(receptionCarHistory);
		}
	}

}
