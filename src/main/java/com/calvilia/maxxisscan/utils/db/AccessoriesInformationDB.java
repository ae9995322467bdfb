/*
 * Keeps the accessory category list in the AccessoriesInformation table of the shared palmEshop
 * database. init opens the database, and then insert, update, delete and the lookups run SQL
 * directly on the static db handle. init must run before any other method, because every other
 * method uses db, which stays null until init sets it. ProdCateId has no unique constraint, so
 * callers who want one row per category can check findById before insert.
 */
package com.calvilia.maxxisscan.utils.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calvilia.maxxisscan.palmeshop.bean.ProdCateModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description 配件大类信息数据库操作类
 *
 */
public class AccessoriesInformationDB {

	static	DBHelper dbHelper;
	static SQLiteDatabase db;
	Context context;
	
	/**
	 * Builds a new helper and reopens the database on every call. Opening at version 4 makes
	 * DBHelper run onCreate or onUpgrade when they are needed.
	 */
	public static void init(Context context){
		 dbHelper=new DBHelper(context, "palmEshop", 4);
		 db =dbHelper.getWritableDatabase(); 
	}
	public static void insert(ProdCateModel prodCateModel){
		db.execSQL("insert into AccessoriesInformation (ProdCateId,ProdCateName,OrderValue) values(?,?,?)", new Object[]{prodCateModel.getProdCateId(),prodCateModel.getProdCateName(),prodCateModel.getOrderValue()});
	}
	/**
	 * Writes only OrderValue and leaves the stored name as it is. Every row with the same
	 * ProdCateId is changed.
	 */
	public static void update(ProdCateModel prodCateModel){
//		设定更新条件
		db.execSQL("update AccessoriesInformation set OrderValue=? where ProdCateId=?", new Object[]{prodCateModel.getOrderValue(),prodCateModel.getProdCateId()});
	}
	public static void deleteById(String ProdCateId){
		db.execSQL("delete from AccessoriesInformation where ProdCateId=?", new Object[]{ProdCateId});
	}

	public static void delete(){                 
		db.execSQL("delete from AccessoriesInformation ");
	}
	/**
	 * Rows come back lowest OrderValue first, so values 3, 1, 2 give the list 1, 2, 3. An empty
	 * table gives an empty list.
	 */
	public static List<ProdCateModel> findAll(){
		Cursor cursor=db.rawQuery("select * from AccessoriesInformation order by OrderValue asc", null);
		List<ProdCateModel> datalist=new ArrayList<ProdCateModel>();
		while (cursor.moveToNext()) {
			String ProdCateId=cursor.getString(cursor.getColumnIndex("ProdCateId"));
			String ProdCateName=cursor.getString(cursor.getColumnIndex("ProdCateName"));
			int OrderValue=cursor.getInt(cursor.getColumnIndex("OrderValue"));
			ProdCateModel prodCateModel=new ProdCateModel();
			prodCateModel.setOrderValue(OrderValue);
			prodCateModel.setProdCateName(ProdCateName);
			prodCateModel.setProdCateId(ProdCateId);
			datalist.add(datalist.size(),prodCateModel);
		}
		cursor.close();
		return datalist;
	}

	/**
	 * True when at least one row has the given ProdCateId.
	 */
	public static boolean findById(String ProdCateId){
		boolean found=true;
		Cursor cursor=db.rawQuery("select * from AccessoriesInformation where ProdCateId=?", new String[]{ProdCateId});
        if(!cursor.moveToNext()){
            found=false;
		}
		cursor.close();
		return found;
   }
}
