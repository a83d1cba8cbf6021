package com.g1.component.core.coder;

public interface Confidence
{
	/**
	 * These values index ConfidenceContext's weight and factor rows, so the order must match its
	 * default tables; NUM_FIELDS is the row count.
	 */
	public static final int // field constants used to initialize weights
	COUNTRY = 0,
	CITY = 1,
	STATE = 2,
	POSTAL_CODE = 3,
	STREET_NAME = 4,
	HOUSE_NUMBER = 5,
	DIRECTIONALS = 6,
	STREET_SUFFIX = 7,
	APARTMENT_NUMBER = 8,
	NUM_FIELDS = 9;	
	
	/**
	 * These values are column indexes into each factor row, so they must stay 0 to 3.
	 */
	public static final int
	SUCCESS = 0,			// field success constants used to initialize the factors
	CHANGED = 1,
	FILLED = 2,
	FAILURE = 3;
	
	public String getConfidence(Object parsedAddress);
	public String getVNConfidence(Object parsedAddress);
	
}
