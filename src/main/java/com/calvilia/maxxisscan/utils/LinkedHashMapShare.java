package com.calvilia.maxxisscan.utils;

import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;

import java.util.LinkedHashMap;

/**
 * Holds, between screens, the items picked for the order being made: services and parts
 * (getMemoryMap) and tyres scanned in (getMemoryMapMsf), in the order they were added.
 */
public class LinkedHashMapShare {

    private static LinkedHashMapShare instance;
    private final LinkedHashMap<String, ProdItemModel> memoryMap = new LinkedHashMap<>();
    private final LinkedHashMap<String, ProdItemModel> memoryMapMsf = new LinkedHashMap<>();

    public static synchronized LinkedHashMapShare getInstance() {
        if (instance == null) {
            instance = new LinkedHashMapShare();
        }
        return instance;
    }

    public LinkedHashMap<String, ProdItemModel> getMemoryMap() {
        return memoryMap;
    }

    public LinkedHashMap<String, ProdItemModel> getMemoryMapMsf() {
        return memoryMapMsf;
    }
}
