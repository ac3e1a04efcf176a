package com.calnorio.apps.android.yclp.model.category;

/**
 * One ingredient of a recipe (main or addition): its name and amount.
 */
public class MenuItemModel {

    private String name;
    /**
     * How much of it the recipe needs, as text (e.g. "200克").
     */
    private String amount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
