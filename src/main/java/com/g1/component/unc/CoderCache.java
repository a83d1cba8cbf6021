package com.g1.component.unc;

import com.g1.component.coder.can.CANCoder;
import com.g1.component.coder.can.CANCoderFactory;
import com.g1.component.coder.intl.INTLCoder;
import com.g1.component.coder.intl.INTLCoderFactory;
import com.g1.component.coder.usa.USACoder;
import com.g1.component.coder.usa.USACoderFactory;
import com.g1.dcg.component.ConfigurationException;
import com.g1.dcg.stage.StageException;

import java.util.Objects;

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
     * request and then reused until a different dataset name is set for its region.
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
        // Records the name; a cached US coder built for a different name is dropped.
        if (!Objects.equals(name, usaDataset)) {
            usaCoder = null;
        }
        usaDataset = name;
    }

    /**
     * The name of the CAN dataset that will be used to create the coder
     * @param name The name of the dataset
     */
    void setCanDataset(String name) {
        // Records the name; a cached CAN coder built for a different name is dropped.
        if (!Objects.equals(name, canDataset)) {
            canCoder = null;
        }
        canDataset = name;
    }

    /**
     * The name of the INTL dataset that will be used to create the coder
     * @param name The name of the dataset
     */
    void setIntlDataset(String name) {
        // Records the name; a cached INTL coder built for a different name is dropped.
        if (!Objects.equals(name, intlDataset)) {
            intlCoder = null;
        }
        intlDataset = name;
    }

    /**
     * Retrieves a usa coder component instance, instantiating one if necessary
     * @return a usa coder component
     * @throws StageException - thrown if the coder cannot be instantiated
     */
    USACoder getUSACoder() throws StageException {
        // Built once; later calls return the same instance until a different US dataset name is
        // set.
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
        // Built once; later calls return the same instance until a different CAN dataset name is
        // set.
        if (canCoder == null) {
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
        // Same rule as the CAN getter: the coder is reused until a different dataset name is set.
        if (intlCoder == null) {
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
