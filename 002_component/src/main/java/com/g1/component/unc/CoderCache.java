package com.g1.component.unc;

import com.g1.component.coder.can.CANCoder;
import com.g1.component.coder.can.CANCoderFactory;
import com.g1.component.coder.intl.INTLCoder;
import com.g1.component.coder.intl.INTLCoderFactory;
import com.g1.component.coder.usa.USACoder;
import com.g1.component.coder.usa.USACoderFactory;
import com.g1.dcg.component.ConfigurationException;
import com.g1.dcg.stage.StageException;

/**
 * This class encapsulates the function of picking coder
 * datasets based on the most recently set user options
 * and ensuring that coder instances that are the same
 * as previously created coder instances are not
 * created twice.
 */
class CoderCache {

    /**
     * Cached factories, coders and dataset names, one set per region. A coder is built on first
     * request and then reused, so a dataset name set after that point does not change the cached
     * coder unless the rebuild condition in its getter holds.
     */
    private USACoderFactory usaFactory;

    private USACoder usaCoder;

    private String usaDataset;

    private CANCoderFactory canFactory;

    private CANCoder canCoder;

    private String canDataset;

    private INTLCoderFactory intlFactory;

    private INTLCoder intlCoder;

    private String intlDataset;

    /**
     * Constructor
     * @param usaFactory - The factory used to create US Coder components
     * @param canFactory - The factory used to create CAN Coder components
     * @param intlFactory - The factory used to create INTL Coder components
     */
    CoderCache(USACoderFactory usaFactory, CANCoderFactory canFactory, INTLCoderFactory intlFactory) {
        // Factories are kept as given; a coder getter called while its factory is null fails at
        // the first lookup.
        this.usaFactory = usaFactory;
        this.canFactory = canFactory;
        this.intlFactory = intlFactory;

    }

    /**
     * The name of the US dataset that will be used to create the coder
     * @param name The name of the dataset
     */
    void setUSDataset(String name) {
        // Only records the name; the US coder already cached, if any, is not rebuilt.
        usaDataset = name;
    }

    /**
     * The name of the CAN dataset that will be used to create the coder
     * @param name The name of the dataset
     */
    void setCanDataset(String name) {
        // Only records the name; an existing CAN coder is rebuilt only while this name is empty.
        canDataset = name;
    }

    /**
     * The name of the INTL dataset that will be used to create the coder
     * @param name The name of the dataset
     */
    void setIntlDataset(String name) {
        // Only records the name; an existing INTL coder is rebuilt only while this name is empty.
        intlDataset = name;
    }

    /**
     * Retrieves a usa coder component instance, instantiating one if necessary
     * @return a usa coder component
     * @throws StageException - thrown if the coder cannot be instantiated
     */
    USACoder getUSACoder() throws StageException {
        // Built once; every later call returns the same instance, whatever the US dataset name is
        // now.
        if (usaCoder == null) {
            try {
                // A null dataset name is passed to the factory unchanged if no name was ever set.
                usaCoder = usaFactory.newInstance(usaDataset);
            } catch (ConfigurationException e) {
                // Everything into StageException because the higher level
                // logic won't know what to do with our exceptions anyway
                throw new StageException(e);
            }
        }
        return usaCoder;
    }

    /**
     * Retrieves a CAN Coder component instance, instantiating one if necessary
     * @return a CAN coder component
     * @throws StageException - thrown if the coder cannot be instantiated
     */
    CANCoder getCANCoder() throws StageException {
        // An empty dataset name forces a new coder on every call, so nothing is reused in that
        // case.
        if (canCoder == null || "".equals(canDataset)) {
            try {
                canCoder = canFactory.newInstance(canDataset);
            } catch (ConfigurationException e) {
                // Everything into StageException because the higher level
                // logic won't know what to do with our exceptions anyway
                throw new StageException(e);
            }
        }
        return canCoder;
    }

    /**
     * Retrieves an INTL coder component instance, instantiating one if necessary
     * @return an INTL coder component
     * @throws StageException - thrown if the coder cannot be instantiated
     */
    INTLCoder getINTLCoder() throws StageException {
        // Same rule as the CAN getter: an empty dataset name makes every call build a new coder.
        if (intlCoder == null || "".equals(intlDataset)) {
            try {
                intlCoder = intlFactory.newInstance(intlDataset);
            } catch (ConfigurationException e) {
                // Everything into StageException because the higher level
                // logic won't know what to do with our exceptions anyway
                throw new StageException(e);
            }
        }
        return intlCoder;
    }

}
