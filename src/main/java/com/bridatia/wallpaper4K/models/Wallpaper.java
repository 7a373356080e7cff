package com.bridatia.wallpaper4K.models;

import java.io.Serializable;

public class Wallpaper implements Serializable {
    public String image_id = "";
    public String type = "";
    public String image_url = "";
    public String image_upload = "";
    public String category_name = "";
    public String resolution = "";
    public String size = "";
    public String mime = "";
    public String tags = "";
    public long views;
    public long downloads;
}
