package com.bridatia.wallpaper4K.models;

public class SliderItem {
    public int image;
    public String title;
    public String description;

    public SliderItem(int image, String title, String description) {
        this.image = image;
        this.title = title;
        this.description = description;
    }
}
