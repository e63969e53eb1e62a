/*
 * Holds one purchasable item's name, money amount and count as a plain mutable bean with a getter
 * and setter per field, with no validation and no computed total.
 */
package com.quavalin.medicine.common.bean.order;

public class Commodity
{
	private String spname;
	private double spmoney;
	private int spcount;

	public String getSpname()
	{
		return spname;
	}

	public void setSpname(String spname)
	{
		this.spname = spname;
	}

	public double getSpmoney()
	{
		return spmoney;
	}

	public void setSpmoney(double spmoney)
	{
		this.spmoney = spmoney;
	}

	public int getSpcount()
	{
		return spcount;
	}

	public void setSpcount(int spcount)
	{
		this.spcount = spcount;
	}
}
