package com.g1.component.core.coder;

/**
 * Confidence base abstract. Uses a <tt>ConfidenceContext</tt> for getting
 * field weights. Provides common utility methods. Abstract method <tt>getFactor</tt>
 * allows subclasses to provide confidence field factors in a manner most appropriate
 * for the subclass.
 *
 * @see ConfidenceContext
 */
public abstract class AbstractConfidence implements Confidence {
    // The context provides field weights
    protected ConfidenceContext confidenceContext = new ConfidenceContext();

    /**
     * Static map of integers from 0 to 100 to strings.
     */
    private static final String[] confidenceStrings = new String[101];
    static {
        // Build confidence strings statically
        for (int i = 0; i <= 100; ++i) confidenceStrings[i] = Integer.toString(i);
    }

    /**
     * Get the equivalent string for a confidence value [0-100].
     * @param confidence the confidence value
     * @return the equivalent string
     */
    public static String getConfidenceString(int confidence) {
        // Out-of-range values give a descriptive text, not a number string.
        if ((confidence < 0) || (confidence > 100))
            return "Invalid confidence: " + confidence;

        return confidenceStrings[confidence];
    }

    /**
     * Get the confidence value (0 to 100) for an object based on
     * field values and weights, as a string.
     *
     * @param matchOutput common data object (e.g., UDP object or MatchOutput) 
     * @return the confidence as a string.
     */
    public String getConfidence(Object matchOutput) {
        float fConfidence = getConfidenceValue(matchOutput);
        // Truncates, so 0.999 becomes 99. A value slightly above 1 after proration, such as 1.01,
        // becomes 101 and is reported as invalid.
        int iConfidence = (int)(fConfidence * 100);
        String sConfidence = AbstractConfidence.getConfidenceString(iConfidence);
        
        return sConfidence;
    }

    /**
     * Get the confidence value (0 to 100) for an object based on
     * zip code field values and weights, as a string.
     *
     * @param matchOutput common data object
     * @return the zip confidence
     */
    public String getVNConfidence(Object matchOutput) {
        float fConfidence = getVNConfidenceValue(matchOutput);
        int iConfidence = (int)(fConfidence * 100);
        String sConfidence = AbstractConfidence.getConfidenceString(iConfidence);
        
        return sConfidence;
    }

    /**
     * Get the confidence factor (0 to 1) for an object, based on
     * field values and weights.
     *
     * @param matchOutput the object containing the fields
     * @return the confidence as a number from 0 to 1.
     */
    private float getConfidenceValue(Object matchOutput) {
        float fConfidence = 0;

        // Start with percent of fields that do qualify = 1.0 (i.e. 100%)
        // Subtract fields that do not qualify
        float fProration = 1.0F;

        // Fields 0 to 8 are scored. A negative factor means the field does not apply, so its
        // weight is removed from the total rather than counted as zero.
        for (int i = 0; i < 9; ++i) {
            float weight = confidenceContext.getWeight(i);
            float factor = getFactor(i, matchOutput);
            if (factor < 0)
                fProration -= weight;
            else
                fConfidence += weight * factor;
        }

        // Renormalise over the fields that apply. With weights 0.5, 0.3 and 0.2, where the 0.2
        // field is skipped and the others score 1 and 0.5, the sum is 0.65 and the result is 0.65
        // / 0.8 = 0.8125.
        if (fProration < 1.0F) {
            // When no field applies the proration is about zero, and full confidence is returned
            // instead of dividing by zero.
            if (-1E-07F < fProration && fProration < 1E-07F)
                fConfidence = 1.0F;
            else
                fConfidence /= fProration;
        }

        return fConfidence;
    }

    /**
     * Get the confidence factor (0 to 1) using just the zip code
     * field value and weight.
     *
     * @param matchOutput the object containing the fields
     * @return the confidence as a number from 0 to 1.
     */
    private float getVNConfidenceValue(Object matchOutput) {
        // Same proration as getConfidenceValue restricted to field 3. A negative factor gives 1.0,
        // and a weight of 0 gives 0.
        float fConfidence = 0;

        // Start with percent of fields that do qualify = 1.0 (i.e. 100%)
        // Subtract fields that do not qualify
        float fProration = 1.0F;

        // field 3 is the zip code field
        float weight = confidenceContext.getWeight(3);
        float factor = getFactor(3, matchOutput);
        if (factor < 0)
            fProration -= weight;
        else
            fConfidence += weight * factor;

        if (fProration < 1.0F) {
            if (-1E-07F < fProration && fProration < 1E-07F)
                fConfidence = 1.0F;
            else
                fConfidence /= fProration;
        }

        return fConfidence;
    }

    /**
     * Return the confidence factor (0 to 1) for a field, based on field type and data value.
     *
     * @param field the field to check
     * @param matchOutput the object containing the fields
     * @return the factor as a number from 0 to 1.
     */
    protected abstract float getFactor(int field, Object matchOutput);
}
