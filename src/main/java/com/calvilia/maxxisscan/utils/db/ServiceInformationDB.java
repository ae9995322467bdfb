/*
 * Works like the accessory category store, but for service categories. It keeps ProdCateId, name
 * and OrderValue rows in the ServiceInformation table of the shared palmEshop database. Each
 * method runs SQL on a static handle that init must open first, and findAll returns the categories
 * sorted by OrderValue.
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
 * @Description 服务大类信息数据库操作类
 *
 */
public class ServiceInformationDB {
	static DBHelper dbHelper;
	static SQLiteDatabase db;
	Context context;

	public static void init(Context context){
		 dbHelper=new DBHelper(context, "palmEshop", 4);
		 db =dbHelper.getWritableDatabase(); 
	}
	public static void insert(ProdCateModel prodCateModel){
		db.execSQL("insert into ServiceInformation (ProdCateId,ProdCateName,OrderValue) values(?,?,?)", new Object[]{prodCateModel.getProdCateId(),prodCateModel.getProdCateName(),prodCateModel.getOrderValue()});
	}
	/**
	 * Writes only OrderValue, for every row with this ProdCateId. A ProdCateId that matches no row
	 * changes nothing and raises no error.
	 */
	public static void update(ProdCateModel prodCateModel){
//		设定更新条件
		db.execSQL("update ServiceInformation set OrderValue=? where ProdCateId=?", new Object[]{prodCateModel.getOrderValue(),prodCateModel.getProdCateId()});
	}
	/**
	 * Removes every row with this ProdCateId, because the column has no unique constraint.
	 */
	public static void deleteById(String ProdCateId){
		db.execSQL("delete from ServiceInformation where ProdCateId=?", new Object[]{ProdCateId});
	}

	public static void delete(){
		db.execSQL("delete from ServiceInformation ");
	}
	/**
	 * An empty table gives an empty list, not null.
	 */
	public static List<ProdCateModel> findAll(){
		Cursor cursor=db.rawQuery("select * from ServiceInformation order by OrderValue asc", null);
		List<ProdCateModel> datalist=new ArrayList<ProdCateModel>();
		while (cursor.moveToNext()) {
			String ProdCateId=cursor.getString(cursor.getColumnIndex("ProdCateId"));
			String ProdCateName=cursor.getString(cursor.getColumnIndex("ProdCateName"));
			int OrderValue=cursor.getInt(cursor.getColumnIndex("OrderValue"));
			ProdCateModel prodCateModel=new ProdCateModel();
			prodCateModel.setOrderValue(OrderValue);
			prodCateModel.setProdCateName(ProdCateName);
			prodCateModel.setProdCateId(ProdCateId);
			// rows are already sorted by OrderValue, so append in order
			datalist.add(datalist.size(),prodCateModel);
		}
		cursor.close();
		return datalist;
	}

    /**
     * Returns true when at least one matching row exists, and closes the cursor before returning.
     */
    public static boolean findById(String ProdCateId){
    	boolean found=true;
    	Cursor cursor=db.rawQuery("select * from ServiceInformation where ProdCateId=?", new String[]{ProdCateId});
        if(!cursor.moveToNext()){
            found=false;
		}
		cursor.close();
		return found;
   }
	
}
