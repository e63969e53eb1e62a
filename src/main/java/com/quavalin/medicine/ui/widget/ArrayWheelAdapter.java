package com.quavalin.medicine.ui.widget;

import android.content.Context;

/**
 * The simple Array wheel adapter
 * @param <T> the element type
 * 选择器通用的adapter
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	
	// items
	private T items[];
	
	/**
	 * Constructor
	 * @param context the current context
	 * @param items the items
	 */
	public ArrayWheelAdapter(Context context, T items[]) {
			
		super(context);
		
		//Setting items
		setTextSize(15);
		this.items = items;
	}
	
	@Override
	public CharSequence getItemText(int index) {

		if (index >= 0 && index < items.length) {
		    T item = items[index];
		    if (item instanceof CharSequence) {
		        return (CharSequence) item;
		    }
			return item.toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}
}
