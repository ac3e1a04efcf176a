/*
 * Plain holder for a product shown with a recipe: id, name, spec, picture and two prices. It has
 * no Parcel or Serializable support and no logic of its own.
 */
package com.calnorio.apps.android.yclp.model.category;

/**
 * A product recommended with a recipe.
 */
public class MenuProductModel {

    private String id;
    private String name;
    private String spec;
    private String pic;
    /**
     * The two prices are stored side by side and nothing here relates them. Any difference or
     * discount shown, for example 15.00 against 12.80, is worked out by the caller.
     */
    private double price;
    private double originPrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(double originPrice) {
        this.originPrice = originPrice;
    }
}
