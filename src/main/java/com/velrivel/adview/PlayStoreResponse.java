/*
 * Gson model of the catalog reply: the AdActivity JSON array fills playstorelist, and each element
 * supplies name, desc, link, app_id and image strings.
 */
package com.velrivel.adview;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlayStoreResponse {


    @SerializedName("AdActivity")
    public ArrayList<PlayStore> playstorelist = new ArrayList<>();


    public class PlayStore {
        public String name;
        public String desc;
        public String link;
        public String app_id;
        public String image;
    }

}
