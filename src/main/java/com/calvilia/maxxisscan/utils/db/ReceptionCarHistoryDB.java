/*
 * Keeps a short history of received cars as serialized strings in the ReceptionCarHistory table of
 * the shared palmEshop database. Before writing, insert reads the table through findAll, which
 * turns each stored string into a CheckOrderModel. It then keeps one entry per car code and limits
 * the list to about nine. init opens the static handle once and must come before any other call.
 */
package com.calvilia.maxxisscan.utils.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calvilia.maxxisscan.palmeshop.bean.CheckOrderModel;
import com.calvilia.maxxisscan.palmeshop.bean.CheckOrderModelDB;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ReceptionCarHistoryDB {
    static DBHelper dbHelper;
    static SQLiteDatabase db;
    Context context;


    /**
     * Unlike the category classes, this reuses an existing helper and database, so calling it
     * again is cheap. The return value is always null.
     */
    public static OrderRecordDB init(Context context) {
        if (dbHelper == null) {
            dbHelper = new DBHelper(context, "palmEshop", 4);

        }
        if (db == null)
            db = dbHelper.getWritableDatabase();
        return null;
    }


    /**
     * OrderRecordData is stored as given, so it must be a string that Utils.getBase64Object can
     * turn back into a CheckOrderModel, or findAll cannot read it. Entries with a null car code
     * are never matched or removed here.
     */
    public static void insert(String OrderRecordData, String carCode) {
        List<CheckOrderModelDB> orderRecordDBUtils = ReceptionCarHistoryDB.findAll();
        for (int i = 0; i < orderRecordDBUtils.size(); i++) {
            if (orderRecordDBUtils.get(i).getCheckOrderModel().getCar().getCarCode() != null)
                if (orderRecordDBUtils.get(i).getCheckOrderModel().getCar().getCarCode().equals(carCode)) {
                    ReceptionCarHistoryDB.deleteById(orderRecordDBUtils.get(i).getId());
                }
        }
        //判断数据库里是否已经达到9条
        orderRecordDBUtils = ReceptionCarHistoryDB.findAll();
        // findAll lists the newest id first, so the last element is the oldest entry. Only one row
        // is removed: rows with ids 2 to 10 lose id 2, and the insert brings the count back to
        // nine.
        if (orderRecordDBUtils.size() >= 9) {
            //删除列表中的最后一条(最旧)数据
            ReceptionCarHistoryDB.deleteById(orderRecordDBUtils.get(orderRecordDBUtils.size() - 1).getId());
        }
        db.execSQL("insert into ReceptionCarHistory (ReceptionCarHistoryData) values(?)", new Object[]{OrderRecordData});
    }

    /**
     * @Description 更新方法
     * @param @param OrderRecordData
     * @return void 返回类型
     * @throws
     */
    public static void update(int id, String OrderRecordData) {
//		设定更新条件
        db.execSQL("update ReceptionCarHistory set ReceptionCarHistoryData=? where id=?", new Object[]{OrderRecordData, id});
    }

    /**
     * @Description 根据ID来删除
     * @param @param id
     * @return void 返回类型
     * @throws
     */
    public static void deleteById(int id) {
        db.execSQL("delete from ReceptionCarHistory where id=?", new Object[]{id});
    }

    public static void delete() {
        db.execSQL("delete from ReceptionCarHistory");
    }

    /**
     * @Description 获取所有数据
     * @param @return
     * @return List<CheckOrderModelDB> 返回类型
     * @throws
     */
    public static List<CheckOrderModelDB> findAll() {
        // Sorting by id in descending order puts the newest entry first, because SQLite gives a
        // row inserted without an id one higher than the current largest.
        Cursor cursor = db.rawQuery("select * from ReceptionCarHistory order by id desc", null);
        List<CheckOrderModelDB> datalist = new ArrayList<CheckOrderModelDB>();

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String OrderRecordData = cursor.getString(cursor.getColumnIndex("ReceptionCarHistoryData"));
            // Rows with null or empty data are skipped, so they are not counted and the list can
            // be shorter than the table.
            if (OrderRecordData != null && !OrderRecordData.equals("")) {
                CheckOrderModelDB checkOrderModelDB = new CheckOrderModelDB();
                checkOrderModelDB.setId(id);
                CheckOrderModel orderRecord = (CheckOrderModel) Utils.getBase64Object(OrderRecordData);
                checkOrderModelDB.setCheckOrderModel(orderRecord);
                datalist.add(checkOrderModelDB);
            }
        }
        cursor.close();
        return datalist;
    }

    /**
     * @Description 根据ID来查询
     * @param @param id
     * @param @return
     * @return boolean 返回类型
     * @throws
     */
    public static boolean findById(String id) {
        boolean found = true;
        Cursor cursor = db.rawQuery("select * from ReceptionCarHistory where id=?", new String[]{id});
        if (!cursor.moveToNext()) {
            found = false;
        }
        cursor.close();
        return found;
    }
}
