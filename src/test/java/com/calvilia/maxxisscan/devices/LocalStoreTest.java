/*
 * Exercises the app's on-device tables, opened on the application from app(): licence plates,
 * order records and reception-check history. Each table is opened with init before use. The order
 * and history tests clear their table with delete() first, and the capacity tests clear it again
 * once they have read it. Records are stored as the Base64 form of a bean from
 * Utils.ConversionBase64, with the car code passed alongside. The tests show that this car code
 * decides which older row a new insert replaces.
 */
package com.calvilia.maxxisscan.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.CheckOrderModel;
import com.calvilia.maxxisscan.palmeshop.bean.CheckOrderModelDB;
import com.calvilia.maxxisscan.palmeshop.bean.LicencePlate;
import com.calvilia.maxxisscan.palmeshop.bean.OrderRecord;
import com.calvilia.maxxisscan.palmeshop.bean.OrderRecordDBUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.db.LicencePlateDB;
import com.calvilia.maxxisscan.utils.db.OrderRecordDB;
import com.calvilia.maxxisscan.utils.db.ReceptionCarHistoryDB;

import org.junit.Test;

import java.util.List;

public class LocalStoreTest extends DevicesTestBase {

    /**
     * Builds a plate bean with only a name and an add date, the two fields the plate assertions
     * read back.
     */
    private static LicencePlate plate(String name, String time) {
        LicencePlate lp = new LicencePlate();
        lp.setLicencePlateName(name);
        lp.setAddDate(time);
        return lp;
    }

    @Test
    public void licencePlatesAreKeptNewestFirst() {
        LicencePlateDB.init(app());
        LicencePlateDB.insert(plate("沪A12345", "2026-12-01 10:00:00"));
        LicencePlateDB.insert(plate("沪B54321", "2026-12-02 09:00:00"));

        // No clear runs before this, so the count of 2 holds only if the plate table starts empty
        // in each test.
        List<LicencePlate> plates = LicencePlateDB.find();
        assertEquals(2, plates.size());
        // The plate inserted second, which also has the later date, comes back first.
        assertEquals("沪B54321", plates.get(0).getLicencePlateName());
        assertEquals("2026-12-01 10:00:00", plates.get(1).getAddDate());
        assertTrue(LicencePlateDB.isSelect("沪A12345"));
    }

    @Test
    public void deletingAPlateRemovesEveryRowOfIt() {
        LicencePlateDB.init(app());
        LicencePlateDB.insert(plate("沪A12345", "2026-12-01 10:00:00"));
        // The same name is stored twice with different dates, so the delete has to remove more
        // than one row.
        LicencePlateDB.insert(plate("沪A12345", "2026-12-03 10:00:00"));
        LicencePlateDB.deleteById("沪A12345");
        assertFalse(LicencePlateDB.isSelect("沪A12345"));
    }

    /**
     * Wraps a car code in an order record and returns its Base64 form, which is the payload
     * OrderRecordDB.insert stores next to the plain car code.
     */
    private static String orderFor(String carCode) {
        Car car = new Car();
        car.setCarCode(carCode);
        OrderRecord record = new OrderRecord();
        record.setCar(car);
        return Utils.ConversionBase64(record);
    }

    @Test
    public void orderRecordsKeepOnlyTheNewestOrderOfACar() {
        OrderRecordDB.init(app());
        OrderRecordDB.delete();
        OrderRecordDB.insert(orderFor("沪A12345"), "沪A12345");
        OrderRecordDB.insert(orderFor("沪B54321"), "沪B54321");
        // A second order for 沪A12345 replaces that car's first row instead of adding a third, and
        // moves the car to the front.
        OrderRecordDB.insert(orderFor("沪A12345"), "沪A12345");

        List<OrderRecordDBUtil> records = OrderRecordDB.findAll();
        assertEquals(2, records.size());
        assertEquals("沪A12345", records.get(0).getOrderRecor().getCar().getCarCode());
        assertEquals("沪B54321", records.get(1).getOrderRecor().getCar().getCarCode());
    }

    @Test
    public void aTenthCarsOrderDropsTheOldestRecord() {
        OrderRecordDB.init(app());
        OrderRecordDB.delete();
        // i % 10 gives the codes 沪A12341 to 沪A12349 and then 沪A12340, so ten distinct cars go in,
        // oldest first.
        for (int i = 1; i <= 10; i++) {
            OrderRecordDB.insert(orderFor("沪A1234" + (i % 10)), "沪A1234" + (i % 10));
        }

        List<OrderRecordDBUtil> records = OrderRecordDB.findAll();
        // The list is read before the table is cleared, so the table is already empty if an
        // assertion below fails.
        OrderRecordDB.delete();
        // Ten cars went in but nine come out. The newest, 沪A12340, is first and the last is
        // 沪A12342, so 沪A12341, the first inserted, was dropped.
        assertEquals(9, records.size());
        assertEquals("沪A12340", records.get(0).getOrderRecor().getCar().getCarCode());
        assertEquals("沪A12342", records.get(8).getOrderRecor().getCar().getCarCode());
    }

    @Test
    public void aTenthCarsCheckDropsTheOldestHistoryEntry() {
        ReceptionCarHistoryDB.init(app());
        ReceptionCarHistoryDB.delete();
        for (int i = 1; i <= 10; i++) {
            Car car = new Car();
            car.setCarCode("沪B1234" + (i % 10));
            CheckOrderModel check = new CheckOrderModel();
            check.setCar(car);
            ReceptionCarHistoryDB.insert(Utils.ConversionBase64(check), car.getCarCode());
        }

        // The history table follows the same rule: ten distinct cars in, nine out, and the first
        // one is gone.
        List<CheckOrderModelDB> history = ReceptionCarHistoryDB.findAll();
        ReceptionCarHistoryDB.delete();
        assertEquals(9, history.size());
        assertEquals("沪B12340", history.get(0).getCheckOrderModel().getCar().getCarCode());
        assertEquals("沪B12342", history.get(8).getCheckOrderModel().getCar().getCarCode());
    }

    @Test
    public void aStoredRecordIsFoundByItsId() {
        OrderRecordDB.init(app());
        OrderRecordDB.delete();
        OrderRecordDB.insert(orderFor("沪A12345"), "沪A12345");
        // After the delete this is the only row, so its id is the one just stored and id + 1
        // belongs to no row.
        int orderId = OrderRecordDB.findAll().get(0).getId();
        // findById takes the id as a string and answers with a boolean.
        assertTrue(OrderRecordDB.findById(String.valueOf(orderId)));
        assertFalse(OrderRecordDB.findById(String.valueOf(orderId + 1)));

        ReceptionCarHistoryDB.init(app());
        ReceptionCarHistoryDB.delete();
        CheckOrderModel check = new CheckOrderModel();
        // The check carries an empty car; the car code the table keys on is the separate "沪B12345"
        // argument.
        check.setCar(new Car());
        ReceptionCarHistoryDB.insert(Utils.ConversionBase64(check), "沪B12345");
        int checkId = ReceptionCarHistoryDB.findAll().get(0).getId();
        assertTrue(ReceptionCarHistoryDB.findById(String.valueOf(checkId)));
        assertFalse(ReceptionCarHistoryDB.findById(String.valueOf(checkId + 1)));
    }
}
