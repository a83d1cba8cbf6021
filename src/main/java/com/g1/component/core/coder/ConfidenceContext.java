package com.g1.component.core.coder;

public class ConfidenceContext
{
	private float[] weight;	
	private float[][] factor;
	
	/**
	 * One weight per Confidence field in index order; the nine values sum to 1.0.
	 */
	protected static final float [] DEFAULT_WEIGHT = {
		0.1f,	// COUNTRY
		0.1f,	// CITY
		0.15f,// STATE
		0.15f,	// POSTAL_CODE
		0.15f,	// STREET_NAME
		0.15f,	// HOUSE_NUMBER
		0.1f,	// DIRECTIONALS
		0.05f,	// STREET_SUFFIX
		0.05f};// APARTMENT_NUMBER

	/**
	 * Rows are indexed by field and columns by outcome (SUCCESS, CHANGED, FILLED, FAILURE);
	 * FAILURE always contributes 0.
	 */
	private static final float [][] DEFAULT_FACTOR = {
		{1.0f, 1.0f, 0.0f, 0.00f},// COUNTRY
		{1.0f, 0.5f, 0.75f, 0.00f},// CITY
		{1.0f, 0.5f, 0.75f, 0.00f},// STATE
		{1.0f, 0.25f, 1.0f, 0.00f},// POSTAL_CODE
		{1.0f, 0.5f, 0.75f, 0.00f},// STREET_NAME
		{1.0f, 0.5f, 0.75f, 0.00f},// HOUSE_NUMBER
		{1.0f, 0.5f, 0.75f, 0.00f},// DIRECTIONALS
		{1.0f, 0.5f, 0.75f, 0.00f},// STREET_SUFFIX
		{1.0f, 0.5f, 0.75f, 0.00f}	};// APARTMENT_NUMBER

	/**
	 * Create the confidence context with the default field weights and 
	 * per-outcome factors.
	 */
	public ConfidenceContext()
	{
		this(DEFAULT_WEIGHT, DEFAULT_FACTOR);		
	}
	
	private ConfidenceContext(float [] weight, float [][] factor)
	{
		// The default arrays are shared by every instance, not copied, so they must not be
		// mutated.
		this.weight = weight;
		this.factor = factor;
	}	
	
	public float getWeight(int field)
	{
		return weight[field];
	}
	
	public float getFactor(int field, int outcome)
	{
		// A negative outcome returns -1 as a sentinel instead of indexing; an outcome above 3 or a
		// bad field throws ArrayIndexOutOfBoundsException.
		return outcome < 0 ? -1.0f : factor[field][outcome];		
	}
}
