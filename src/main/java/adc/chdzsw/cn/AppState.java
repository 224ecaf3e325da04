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
    public static String deskCode;
    /**
     * -1 means no desk is selected.
     */
    public static int selectedDeskIndex;
    public static ArrayList<Integer> deskNumbers;
    public static String deskState;
    public static int selectedOrderIndex;
    public static int selectedDeptIndex;
    public static ArrayList<String> deskNames;

    static {
        AppState.appName = "爱点菜";
        AppState.desks = new ArrayList<DeskItem>();
        AppState.selectedDeskIndex = -1;
        AppState.deskNumbers = new ArrayList<Integer>();
        AppState.deskNames = new ArrayList<String>();
    }

    /**
     * The dept*, class* and goods* groups are parallel lists. Index i in each list of a group
     * describes the same row, so entries must be added, set and removed together.
     */
    public static final ArrayList<Integer> deptCodes;
    public static final ArrayList<String> deptNames;
    public static final ArrayList<Boolean> deptEnabled;
    public static final ArrayList<String> deptPrinters;
    public static final ArrayList<String> deptPrinterNames;
    public static final ArrayList<Integer> deptSortOrders;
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
    public static ArrayList<String> pendingCodes;
    public static ArrayList<String> pendingNames;
    public static ArrayList<SaleItem> pendingOrders;
    public static ArrayList<SaleItem> deskOrders;
    public static ArrayList<String> orderLabels;

    static {
        deptCodes = new ArrayList<Integer>();
        deptNames = new ArrayList<String>();
        deptEnabled = new ArrayList<Boolean>();
        deptPrinters = new ArrayList<String>();
        deptPrinterNames = new ArrayList<String>();
        deptSortOrders = new ArrayList<Integer>();
        AppState.selectedClassIndex = -1;
        classIds = new ArrayList<String>();
        classNames = new ArrayList<String>();
        AppState.selectedGoodsIndex = -1;
        goodsCodes = new ArrayList<String>();
        goodsNames = new ArrayList<String>();
        goodsPrices = new ArrayList<String>();
        goodsDeptCodes = new ArrayList<Integer>();
        AppState.pendingCodes = new ArrayList<String>();
        AppState.pendingNames = new ArrayList<String>();
        AppState.pendingOrders = new ArrayList<SaleItem>();
        AppState.deskOrders = new ArrayList<SaleItem>();
        AppState.orderLabels = new ArrayList<String>();
    }
}
