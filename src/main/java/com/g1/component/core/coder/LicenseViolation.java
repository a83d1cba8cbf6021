/*
 * Holds a DPV seed flag and a LACS seed flag, each read and written through its own getter and
 * setter, and a new instance starts with both false.
 */
package com.g1.component.core.coder;

public class LicenseViolation
{
        private boolean dpvSeedViolation;
        private boolean lacsSeedViolation;

        /**
         * Both assignments go through the setters and give the same false value a boolean field
         * gets by default.
         */
        public LicenseViolation()
        {
                setDpvSeedViolation(false);
                setLacsSeedViolation(false);
        }

        public boolean isDpvSeedViolation()
        {
                return dpvSeedViolation;
        }

        public void setDpvSeedViolation(boolean dpvSeedViolation)
        {
                this.dpvSeedViolation = dpvSeedViolation;
        }

        public boolean isLacsSeedViolation()
        {
                return lacsSeedViolation;
        }

        public void setLacsSeedViolation(boolean lacsSeedViolation)
        {
                this.lacsSeedViolation = lacsSeedViolation;
        }

}
