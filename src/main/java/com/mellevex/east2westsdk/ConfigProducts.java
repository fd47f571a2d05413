/*
 * Builds the product list from the asset file "product", which is read through Utils.getAssers as
 * comma-separated text. Every "|" is removed, the text is split into lines, the first line is
 * skipped as a header, and each later line becomes an Item. getItem then finds an Item by its
 * index column with a linear scan. If the asset is missing, the constructor logs an error and
 * leaves listItem empty, so getItem returns null for any index.
 */
package com.mellevex.east2westsdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * config product items
 */
public class ConfigProducts {

    /**
     * gather all items
     */
    public List<Item> listItem;
    /**
     * Consumable is 0, the same as the default of Item.sProductType, so a new Item counts as
     * consumable.
     */
    public static int  PRODUCT_TYPE_CONSUMABLE = 0;
    public static int  PRODUCT_TYPE_RENEWABLE_SUBSCRIPTION = 0x01;
    public static int  PRODUCT_TYPE_NON_CONSUMABLE = 0x02;
    public static int  PRODUCT_TYPE_RENEWABLE_NON_SUBSCRIPTION = 0x03;

    public ConfigProducts(Activity ctx) {
        listItem = new ArrayList<Item>();
        String xmlstring = Utils.getAssers(ctx, "product");

        if (null == xmlstring) {
            Logger.LOGE("Please check the file [product]", true);
            return ;
        }
        // Every pipe is removed before splitting, so none reaches a field; for example
        // "|1|,|coin|" becomes "1,coin".
        String content = xmlstring.replace("|", "");
        Logger.LOGI(content);
        // The split is on "\n" only, so with CRLF line endings a "\r" stays at the end of each
        // row's last column.
        String[] lists = content.split("\n");
        int i = 0;
        int j = 0;
        Logger.LOGI(""+lists.length);
        // the first line is the header
        for (i = 1; i < lists.length; ++i) {
            // String.split drops trailing empty strings, so "1,a,b,c,6,Gold,," yields 6 columns
            // and the Coolpad and Lenovo ids stay null.
            String columns[] = lists[i].split(",");
            Logger.LOGI(""+columns.length);
            // The column order is index, id, Xiaomi id, Samsung id, price, name. A row with 7
            // columns uses only the first six, and columns beyond the eighth are ignored.
            if (columns.length >= 6) {
                Item sTemp = new Item();
                j = 0;
                sTemp.sProductIndex = columns[j++];
                sTemp.sProductId = columns[j++];
                sTemp.sProductXiaomiId = columns[j++];
                sTemp.sProductSamsungId = columns[j++];
                sTemp.sProductPrice = columns[j++];
                sTemp.sProductName = columns[j++];
                if (columns.length >= 8) {
                    sTemp.sProductCoolpadId = columns[j++];
                    sTemp.sProductLenovoId =columns[j++];
                }

                listItem.add(sTemp);
            } else {
                Logger.LOGE("Product.csv column error[" + i + "][" + Arrays.toString(columns) + "]", true);
            }
        }
    }

    public Item getItem(String index) {
        Logger.LOGI("list item size:"+listItem.size());
        for (int i = 0; i < listItem.size(); i++) {
            Logger.LOGE("list item:"+listItem.get(i).sProductIndex + "===productIndex:" + index);
            // compareTo is 0 only for identical strings, so the first exact match wins. A null
            // index makes compareTo throw NullPointerException.
            if (listItem.get(i).sProductIndex.compareTo(index)==0) {
                return listItem.get(i);
            }
        }
        Logger.LOGE("item is null productIndex:"+index,true);
        return null;
    }

    /**
     * The constructor fills only the six to eight CSV fields. The order, user, channel and URL
     * fields stay null, and sProductType stays 0, until other code sets them.
     */
    public static class Item {
        public String sProductIndex;
        public String sProductId;
        public String sProductName;
        public String sProductPrice;
        public String sCPOrderId;
        public int    sProductType = 0;

        public String sUId;
        public String sServerId;
        public String sUserId;

        public String sChannelId;
        public String sRequestOrderInfoURL;
        public String sQueryTradeStateURL;

        public String sProductXiaomiId;
        public String sProductSamsungId;
        public String sProductCoolpadId;
        public String sProductLenovoId;
        public String sPayChannelId;

    }
}
