package adc.chdzsw.cn;

import adc.chdzsw.desk.DeskItem;
import app.ordering.SaleItem;

import java.util.ArrayList;

/**
 * Process-wide static state shared by the desk and menu screens. Every list is created once in the
 * static initializers, so readers never find a null list.
 */
public class AppState {
    public static String appName;
    public static ArrayList<DeskItem> desks;
    public static String operatorName;
    /**
     * -1 means no desk is selected.
     */
    public static int selectedDeskIndex;
    public static ArrayList<Integer> deskIndexes;
    public static String serverTime;
    public static int timeOffset;
    public static int loopCount;
    public static ArrayList<String> deskLabels;

    static {
        AppState.appName = "爱点菜";
        AppState.desks = new ArrayList<DeskItem>();
        AppState.selectedDeskIndex = -1;
        AppState.deskIndexes = new ArrayList<Integer>();
        AppState.deskLabels = new ArrayList<String>();
    }

    /**
     * The dept*, class* and goods* groups are parallel lists. Index i in each list of a group
     * describes the same row, so entries must be added, set and removed together.
     */
    public static final ArrayList<Integer> deptCodes;
    public static final ArrayList<String> deptNames;
    public static final ArrayList<Boolean> deptFlags;
    public static final ArrayList<String> deptPrinters;
    public static final ArrayList<String> deptNotes;
    public static final ArrayList<Integer> deptNumbers;
    /**
     * Stays -1 until a class is picked. BrowseGoodsActivity sets it to 0 when classIds is not
     * empty.
     */
    public static int selectedClassIndex;
    public static final ArrayList<String> classIds;
    public static final ArrayList<String> classNames;
    /**
     * -1 means no goods row is selected. toDelGoods and toModGoods check this before indexing the
     * goods lists.
     */
    public static int selectedGoodsIndex;
    public static final ArrayList<String> goodsCodes;
    public static final ArrayList<String> goodsNames;
    public static final ArrayList<String> goodsPrices;
    public static final ArrayList<Integer> goodsDeptCodes;
    public static ArrayList<String> orderCodes;
    public static ArrayList<String> orderNames;
    public static ArrayList<SaleItem> saleItems;
    public static ArrayList<SaleItem> savedSaleItems;
    public static ArrayList<String> orderRemarks;

    static {
        deptCodes = new ArrayList<Integer>();
        deptNames = new ArrayList<String>();
        deptFlags = new ArrayList<Boolean>();
        deptPrinters = new ArrayList<String>();
        deptNotes = new ArrayList<String>();
        deptNumbers = new ArrayList<Integer>();
        AppState.selectedClassIndex = -1;
        classIds = new ArrayList<String>();
        classNames = new ArrayList<String>();
        AppState.selectedGoodsIndex = -1;
        goodsCodes = new ArrayList<String>();
        goodsNames = new ArrayList<String>();
        goodsPrices = new ArrayList<String>();
        goodsDeptCodes = new ArrayList<Integer>();
        AppState.orderCodes = new ArrayList<String>();
        AppState.orderNames = new ArrayList<String>();
        AppState.saleItems = new ArrayList<SaleItem>();
        AppState.savedSaleItems = new ArrayList<SaleItem>();
        AppState.orderRemarks = new ArrayList<String>();
    }
}
