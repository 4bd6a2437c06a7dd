/*
 * Holds one menu dish as a mutable bean, read and written through plain getters and setters: ids,
 * title and subtitle, three prices, ratings, dietary and meat flags, allergen and counter text,
 * and nutrition values. No constructor is declared, so the implicit no-argument one leaves every
 * int at 0 and every Double and String at null, and callers fill the object field by field.
 */
package com.normerex.campusapp.classes;

public class classMenu {
	int _id;
	int _web_id;
	String _title;
	String _sub_title;
	/**
	 * Prices are boxed Double, so an unset price is null; unboxing a null price into a double
	 * throws NullPointerException, so check before doing arithmetic or formatting.
	 */
	Double _price_student;
	Double _price_staff;
	Double _price_guest;
	/**
	 * _rating and _rating_self are separate ints with no range enforced; setRating never touches
	 * _rating_self, and setRatingSelf never touches _rating.
	 */
	int _rating;
	int _rating_self;
	/**
	 * Dietary flags are ints, not booleans, and the setters accept any value. Because nothing
	 * limits them to 0 and 1, a caller comparing against 1 and one testing for nonzero can
	 * disagree on a value like 2.
	 */
	int _is_vegetarian;
	int _is_vegan;
	int _is_with_pork;
	int _is_with_beef;
	int _is_with_chicken;
	int _is_with_lamb;
	int _is_with_fish;
	String _allergen;
	String _counter;
	String _info;
	String _zusatz;
	String _ingredients;
	/**
	 * Unlike the rest of the class, the nutrition fields lack the underscore prefix and their
	 * accessors are named with underscores, such as getEnergy_kj. Because the field and parameter
	 * names match, the setters qualify the field with this.
	 */
	int energy_kj;
	int energy_kcal;
	int ingredient_carb;
	int ingredient_fat;
	int ingredient_protein;
    
    public int getID(){
        return this._id;
    }
 
    public void setID(int id){
        this._id = id;
    }
    
    public int getWebID(){
        return this._web_id;
    }
 
    public void setWebID(int web_id){
        this._web_id = web_id;
    }
    
    public String getTitle(){
        return this._title;
    }
 
    public void setTitle(String title){
        this._title = title;
    }
    
    public String getSubTitle(){
        return this._sub_title;
    }
 
    public void setSubTitle(String sub_title){
        this._sub_title = sub_title;
    }
    
    public Double getPriceStudent(){
        return this._price_student;
    }
 
    public void setPriceStudent(Double price_student){
        this._price_student = price_student;
    }
    
    public Double getPriceStaff(){
        return this._price_staff;
    }
 
    public void setPriceStaff(Double price_staff){
        this._price_staff = price_staff;
    }
    
    public Double getPriceGuest(){
        return this._price_guest;
    }
 
    public void setPriceGuest(Double price_guest){
        this._price_guest = price_guest;
    }
    
    /**
     * Returns the raw int flag, which is 0 both when explicitly set to 0 and when never set.
     */
    public int getIsVegetarian(){
        return this._is_vegetarian;
    }
 
    public void setIsVegetarian(int is_vegetarian){
        this._is_vegetarian = is_vegetarian;
    }
    
    public int getIsVegan(){
        return this._is_vegan;
    }
 
    public void setIsVegan(int is_vegan){
        this._is_vegan = is_vegan;
    }
    
    public int getIsWithPork(){
        return this._is_with_pork;
    }
 
    public void setIsWithPork(int is_with_pork){
        this._is_with_pork = is_with_pork;
    }
    
    public int getIsWithBeef(){
        return this._is_with_beef;
    }
 
    public void setIsWithBeef(int is_with_beef){
        this._is_with_beef = is_with_beef;
    }
    
    public int getIsWithChicken(){
        return this._is_with_chicken;
    }
 
    public void setIsWithChicken(int is_with_chicken){
        this._is_with_chicken = is_with_chicken;
    }
    
    public int getIsWithLamb(){
        return this._is_with_lamb;
    }
 
    public void setIsWithLamb(int is_with_lamb){
        this._is_with_lamb = is_with_lamb;
    }
    
    public int getIsWithFish(){
        return this._is_with_fish;
    }
 
    public void setIsWithFish(int is_with_fish){
        this._is_with_fish = is_with_fish;
    }
    
    public int getRating(){
        return this._rating;
    }
 
    public void setRating(int rating){
        this._rating = rating;
    }
    
    public int getRatingSelf(){
        return this._rating_self;
    }
 
    public void setRatingSelf(int rating_self){
        this._rating_self = rating_self;
    }
    
    public String getCounter(){
        return this._counter;
    }
 
    public void setCounter(String counter){
        this._counter = counter;
    }
    
    public String getInfo(){
        return this._info;
    }
 
    public void setInfo(String info){
        this._info = info;
    }
    
    public String getZusatz(){
        return this._zusatz;
    }
 
    public void setZusatz(String zusatz){
        this._zusatz = zusatz;
    }
    
    /**
     * Allergen text is stored as one String, and any list format inside it is left to the caller.
     */
    public String getAllergen(){
        return this._allergen;
    }
 
    public void setAllergen(String allergen){
        this._allergen = allergen;
    }
    
    public int getEnergy_kj() {
		return energy_kj;
	}

	public void setEnergy_kj(int energy_kj) {
		this.energy_kj = energy_kj;
	}

	public int getEnergy_kcal() {
		return energy_kcal;
	}

	public void setEnergy_kcal(int energy_kcal) {
		this.energy_kcal = energy_kcal;
	}

	public int getIngredient_carb() {
		return ingredient_carb;
	}

	public void setIngredient_carb(int ingredient_carb) {
		this.ingredient_carb = ingredient_carb;
	}

	public int getIngredient_fat() {
		return ingredient_fat;
	}

	public void setIngredient_fat(int ingredient_fat) {
		this.ingredient_fat = ingredient_fat;
	}

	public int getIngredient_protein() {
		return ingredient_protein;
	}

	public void setIngredient_protein(int ingredient_protein) {
		this.ingredient_protein = ingredient_protein;
	}

	
}
