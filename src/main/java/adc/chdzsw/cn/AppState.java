/*
 * Holds app-wide state in static fields that activities read and write directly: the desk list and
 * chosen desk, taste options, department printer settings, goods classes and goods, and order
 * lists. Most data sits in parallel lists that share an index. The goods lists, the class lists
 * and the department lists must each be added to and removed from together. Selection indexes
 * start at -1, meaning nothing is chosen.
 */
package adc.chdzsw.cn;

import adc.chdzsw.desk.DeskItem;
import app.ordering.SaleItem;

import java.util.ArrayList;

public class AppState {
    public static String appName;
    public static ArrayList<DeskItem> desks;
    public static String deskCode;
    /**
     * Index into desks, or -1 when no desk is chosen.
     */
    public static int selectedDeskIndex;
    public static ArrayList<Integer> tasteFlowIds;
    public static String deskLabel;
    public static int screenHeight;
    public static int screenWidth;
    public static ArrayList<String> tasteNames;

    static {
        AppState.appName = "爱点菜";
        AppState.desks = new ArrayList<DeskItem>();
        AppState.selectedDeskIndex = -1;
        AppState.tasteFlowIds = new ArrayList<Integer>();
        AppState.tasteNames = new ArrayList<String>();
    }

    /**
     * The six dept lists are parallel: entry i of each describes the same department. They are
     * final, so callers clear and refill them in place rather than replacing them.
     */
    public static final ArrayList<Integer> deptCodes;
    public static final ArrayList<String> deptNames;
    public static final ArrayList<Boolean> deptEnabled;
    public static final ArrayList<String> deptPrinters;
    public static final ArrayList<String> deptPrinterNames;
    public static final ArrayList<Integer> deptSortOrders;
    public static int selectedClassIndex;
    public static final ArrayList<String> classIds;
    public static final ArrayList<String> classNames;
    public static int selectedGoodsIndex;
    /**
     * goodsCodes, goodsNames, goodsPrices and goodsDeptCodes are parallel and hold only the goods
     * of the class at selectedClassIndex, as loaded by the goods browser.
     */
    public static final ArrayList<String> goodsCodes;
    public static final ArrayList<String> goodsNames;
    public static final ArrayList<String> goodsPrices;
    public static final ArrayList<Integer> goodsDeptCodes;
    public static ArrayList<String> orderedCodes;
    public static ArrayList<String> soldOutCodes;
    public static ArrayList<SaleItem> shownDishes;
    public static ArrayList<SaleItem> classDishes;
    public static ArrayList<String> cancelReasons;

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
        AppState.orderedCodes = new ArrayList<String>();
        AppState.soldOutCodes = new ArrayList<String>();
        AppState.shownDishes = new ArrayList<SaleItem>();
        AppState.classDishes = new ArrayList<SaleItem>();
        AppState.cancelReasons = new ArrayList<String>();
    }
}
