/*
 * Groups two lists of MenuItemModel, the main and the additional ingredients, as a plain mutable
 * holder. The getters return the stored lists themselves, or null when they were never set.
 */
package com.calnorio.apps.android.yclp.model.category;

import java.util.List;

public class MenuIngredientsModel {
    private List<MenuItemModel> mainIngredients;
    private List<MenuItemModel> additionIngredients;

    public List<MenuItemModel> getMainIngredients() {
        return mainIngredients;
    }

    public void setMainIngredients(List<MenuItemModel> mainIngredients) {
        this.mainIngredients = mainIngredients;
    }

    public List<MenuItemModel> getAdditionIngredients() {
        return additionIngredients;
    }

    public void setAdditionIngredients(List<MenuItemModel> additionIngredients) {
        this.additionIngredients = additionIngredients;
    }
}
