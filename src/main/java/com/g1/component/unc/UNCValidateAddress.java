package com.g1.component.unc;

import com.g1.cdq.util.StringUtil;
import com.g1.component.ci.CountryIdentifierException;
import com.g1.component.ci.CountryIdentifierInterface;
import com.g1.component.coder.DisabledCoderFactory;
import com.g1.component.coder.ValidateAddress;
import com.g1.component.coder.can.CANCoder;
import com.g1.component.coder.can.CANCoderFactory;
import com.g1.component.coder.intl.INTLCoder;
import com.g1.component.coder.intl.INTLCoderFactory;
import com.g1.component.coder.usa.USACoder;
import com.g1.component.coder.usa.USACoderFactory;
import com.g1.component.coder.usa.jni.C1PException;
import com.g1.component.core.coder.Accumulator;
import com.g1.component.core.coder.SummaryAccumulator;
import com.g1.component.core.coder.ValidateAddressFunctionInputs;
import com.g1.component.util.ComponentUtil;
import com.g1.dcg.component.ComponentException;
import com.g1.dcg.component.remote.ComponentFailureException;
import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.DataMapFactory;
import com.g1.dcg.stage.InputPort;
import com.g1.dcg.stage.License;
import com.g1.dcg.stage.OutputPort;
import com.g1.dcg.stage.Report;
import com.g1.dcg.stage.Stage;
import com.g1.dcg.stage.StageContext;
import com.g1.dcg.stage.StageException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Universal Name and Address Coder (UNC) Validate Address Stage. This class
 * wraps the Universal Address Module (UAM) coders to provide address
 * validation of US, Canadian and/or international addresses, based on
 * licensed features and per-request options.
 */
public class UNCValidateAddress implements Stage {
    private static final String DPV_FEATURE = "DPV";
    private static final String LACS_FEATURE = "LLK";
    private static final String SUMMARY_REPORT  = "UAM_SUMMARY_REPORT";
    private static final String CASS_3553  = "UAM_CASS3553";
    private static final String SERP_REPORT = "UAM_SERP_REPORT";
    private static final String CASS_DETAIL = "UAM_CASS_DETAIL";
    private CountryIdentifierInterface countryIdentifier;
    private USACoderFactory usaCoderFactory;
    private CANCoderFactory canCoderFactory;
    private INTLCoderFactory intlCoderFactory;
    private DisabledCoderFactory disabledCoders = new DisabledCoderFactory();

    private static final Log log = LogFactory
            .getLog(
                    UNCValidateAddress.class);

    /**
     * CURRENT_AGENT holds the same context key as CURRENT_USER, so both constants read the same
     * value from the stage context.
     */
    public static final String CURRENT_AGENT = "CurrentUser";    
    public static final String CURRENT_USER = "CurrentUser";
    public static final String JOB_NAME = "DataflowName";
    public static final String JOB_ID = "JobID"; 

    public void setCountryIdentifier(
            CountryIdentifierInterface countryIdentifier) {
        this.countryIdentifier = countryIdentifier;
    }

    public void setUSACoderFactory(USACoderFactory usaCoderFactory) {
        this.usaCoderFactory = usaCoderFactory;
    }

    public void setCANCoderFactory(CANCoderFactory canCoderFactory) {
        this.canCoderFactory = canCoderFactory;
    }

    public void setINTLCoderFactory(INTLCoderFactory intlCoderFactory) {
        this.intlCoderFactory = intlCoderFactory;
    }

    /**
     * Main logic for the component. For each input record (which may be one or
     * many, if processing a microbatch in real-time), determine which coder
     * needs to be used (USA, Canadian, International) and whether the
     * appropriate coder is enabled as a) an enterprise feature and b) enabled
     * for the current request.
     * 
     * Execute the selected coder and write all results to the output port.
     */
    public void execute(StageContext ctx) throws StageException {
        InputPort inputPort = ctx.getInputPort(0);
        OutputPort outputPort = ctx.getOutputPort(0);
        License license = (License) ctx.getInterface(License.class);

        // The context options are copied into a new HashMap before being wrapped, so flags set on
        // options below (isJobRequest, outputReport3553 and others) stay in this copy and are not
        // written back into the context.
        ValidateAddressFunctionInputs.Options options = new ValidateAddressFunctionInputs.Options(new HashMap(
                ctx.getOptions()));

        String jobId = ctx.get(JOB_ID);
        String jobName =  StringUtil.stripNonAlphaNumeric(ctx.get(JOB_NAME));
        
        // Report naming applies only to job runs; a null or empty JobID leaves isJobRequest false,
        // and the error message below then reports the record as part of a real-time request.
        if(null != jobId && jobId.length() > 0){
            
            options.isJobRequest = true;
            
            // derive report name using jobname and current user
            String currentUser =  StringUtil.stripNonAlphaNumeric(ctx.get(CURRENT_USER));

            // The report name joins the stripped user and job names with "-", for example user
            // "ann" and job "Load1" give "ann-Load1".
            options.reportName = StringUtil.concatinate(currentUser,jobName,"-");
            options.jobId = jobId;
            options.jobName = jobName;
            options.currentUser = currentUser;
        }
        // Fill out dynamic dataset names in coder cache
        CoderCache coderCache = new CoderCache(
                this.usaCoderFactory,
                this.canCoderFactory,
                this.intlCoderFactory);
        
        // Dataset names come from the per-request options, so they are set on a fresh cache each
        // run before any coder is fetched from it.
        coderCache.setUSDataset(options.datasetUS);
        coderCache.setCanDataset(options.datasetCAN);
        coderCache.setIntlDataset(options.datasetINTL);

        // Optional feature check, so we know that we have the credentials
        // necessary to handle incoming records.
        ComponentUtil.optionalFeatureCheck(
                options.performUSProcessing,
                this.usaCoderFactory.getFeatureCode(),
                license);
        ComponentUtil.optionalFeatureCheck(
                options.performCanadianProcessing,
                this.canCoderFactory.getFeatureCode(),
                license);
        ComponentUtil.optionalFeatureCheck(
                options.performInternationalProcessing,
                this.intlCoderFactory.getFeatureCode(),
                license);
        ComponentUtil.optionalFeatureCheck(
                options.performDPV,
                DPV_FEATURE,
                license);
        ComponentUtil.optionalFeatureCheck(
                options.performLACSLink,
                LACS_FEATURE,
                license);
        
        Report report = (Report) ctx.getInterface(Report.class);
        SummaryAccumulator accumulator = null;
        boolean isSummaryTableActive =  report.isTableActive(SUMMARY_REPORT);
        boolean isSERPTableActive =  report.isTableActive(SERP_REPORT);
        boolean isCASSEXTENDTableActive =  report.isTableActive(CASS_DETAIL);
        
        // One accumulator serves the summary, SERP and CASS detail reports, so it is created when
        // any of the three tables is active; when none is, it stays null and is never used.
        if(isSummaryTableActive||isSERPTableActive||isCASSEXTENDTableActive){
            accumulator = new SummaryAccumulator(); 
            options.outputReportSummary = true;
        }

        // Track set of coders operating on data so we can clean up before 
        // exiting.
        Set prePostProcessing = new HashSet(3);
        
        // For error handling
        int recordNumber = 0;
        // Declared outside the try so the catch block can name the record that failed.
        DataMap inputRow = null;
        
        try{
            // The report checks below run before any record is read, so a bad report setup fails
            // at once rather than partway through the input.
            boolean isCASSTableActive =  report.isTableActive(CASS_3553);   
            
            //If CASS Extend report is active and CASS3553 is not fail
            if(isCASSEXTENDTableActive && !isCASSTableActive )
                throw new StageException(
                        "Must have CASS3553 Report enabled to generate CASSDetail Report");
            
            //If either of CASS or CASS EXTEND report is active and CASS option is not selected fail
            if((isCASSTableActive || isCASSEXTENDTableActive) && 
                    (!(options.performUSProcessing && options.outputReport3553) && 
                     !(options.performUSProcessing && options.outputCASSDetail))     
              ) throw new StageException(
                      "Must have US processing enabled and CASS option selected to generate CASS Report");
            
            // If CASS Report is active and CASS option is selected
            if(isCASSTableActive) {
                // Forcing the flag on here is what makes the USA coder gather CASS data, since the
                // check above has already required US processing together with a CASS option.
                options.outputReport3553 = true;               
                // The USA coder is preprocessed up front, even if no US record follows, so the
                // CASS report can still be stored during cleanup.
                this.preprocess(options,prePostProcessing,coderCache.getUSACoder());
            }

            //If CASS Extend Report is active and CASS option is selected
            if(isCASSEXTENDTableActive){
                options.outputCASSDetail = true;           
                // Calling preprocess again on the same coder still runs preValidateAddress a
                // second time; the Set only keeps it from being listed twice.
                this.preprocess(options,prePostProcessing,coderCache.getUSACoder());
            }
            // If SERP Report is active and CAN Enable SERP option is selected 
            if(isSERPTableActive && (!options.performCanadianProcessing  || !(options.canEnableSERP))) 
                throw new StageException(
                        "Must have Canada processing enabled and SERP option selected to generate a SERP Report");

            //If SERP Report is active process SERP
            if(isSERPTableActive){
                options.outputReportSERP = true;
                // The Canadian coder is preprocessed up front so that the SERP report is produced
                // even when no Canadian record arrives.
                preprocess(options,prePostProcessing,coderCache.getCANCoder());
            }
            
            DataMapFactory dmf = (DataMapFactory)ctx.getInterface(DataMapFactory.class);
            
            // Process each input row, apply correct coder, write outputs.
            for (inputRow = inputPort.read();
                            inputRow != null; 
                            inputRow = inputPort.read()) {
                try {
                    // Counted before any work so that the error message names the record that
                    // failed, counting from 1.
                    ++recordNumber;
                    
                    ValidateAddressFunctionInputs.Input input = new ValidateAddressFunctionInputs.Input(inputRow);
                    ValidateAddress addressCoder = getAddressCoder(input, options, coderCache);
    
                    // Do necessary pre-processing if the address coder hasn't
                    // been processed yet.
                    if(!prePostProcessing.contains(addressCoder)){
                        // Each coder is preprocessed at most once per run, the first time a record
                        // needs it. The disabled coders are tracked the same way, so they also get
                        // postValidateAddress during cleanup.
                        preprocess(options, prePostProcessing, addressCoder);
                    }
                    List outputList = addressCoder.validateAddress(input,options,license);
                    
                    // Check and register usage of the address coder(s) used
                    if( (addressCoder instanceof USACoder && options.performUSProcessing) ||
                        (addressCoder instanceof CANCoder && options.performCanadianProcessing) ||
                        (addressCoder instanceof INTLCoder && options.performInternationalProcessing)
                    ){
                        license.increment(addressCoder.getFeatureCode());
                    }
                    
                    // if DPV or LACSLink were performed, we want to 
                    // register that usage as well.
                    if(addressCoder instanceof USACoder){
                        USACoder usaCoder = (USACoder) addressCoder;
                        if(options.performDPV){
                            license.increment(usaCoder.getDPVFeatureCode());
                        }
                        if(options.performLACSLink){
                            license.increment(usaCoder.getLACSFeatureCode()); 
                        }
                    }
                    // The cast assumes SummaryAccumulator implements Accumulator.
                    if (accumulator != null) ((Accumulator)accumulator).accumulate(input,outputList,options);
                    
                    //Writing out results
                    for (
                            Iterator iterator = outputList.iterator();
                            iterator.hasNext();
                        ) {
                        ValidateAddressFunctionInputs.Output out = 
                            (ValidateAddressFunctionInputs.Output)iterator.next();
                            // A single input record can produce several output rows, and each gets
                            // a new DataMap.
                            DataMap outputRow = dmf.create();
                            out.fill(outputRow);
                        outputPort.write(outputRow);
                    }                
                } catch (ComponentFailureException e) {
                    String recordContents =
                        inputRow == null ? "null record" :
                            Arrays.deepToString(
                                    inputRow.entrySet().toArray());

                    log.warn("Remote component failure detected while processing" +
                            " record: " + recordContents, e);

                    inputRow.put("Status","F");
                    inputRow.put("Status.Code",e.getCode());
                    inputRow.put("Status.Description",e.getMessage());

                    outputPort.write(inputRow);
                }
            }
    
            // Finished processing all records - clean up and exit.
            for (Iterator  it = prePostProcessing.iterator();
                           it.hasNext();
            ){
                // Cleanup and report storage run only when every record succeeded; an exception
                // skips this loop.
                ValidateAddress coder = (ValidateAddress)it.next();
                coder.postValidateAddress(options);
                if(coder instanceof USACoder){
                    /*
                     * If either CASS3553 Report is active and CASS option is selected
                     * OR CASSEXTEND is active and Detailed CASS report is selected.
                     */
                    if((options.outputReport3553 && isCASSTableActive) || 
                            (options.outputCASSDetail && isCASSEXTENDTableActive)) 
                        report.storeData(CASS_3553,options.cass.generateReportMap( ));
                    
                    /* If CASS Extended is active and Detailed CASS Report is selected
                     */
                    if(options.outputCASSDetail && isCASSEXTENDTableActive)
                        report.storeData(CASS_DETAIL, ((Accumulator)accumulator).generateReportMap( ));
                }
                
                /* If SERP Report is active and the coder is the Canadian coder,
                 * process the collected Summary Accumulator Information and insert it into
                 * SERP report.
                 */
                    if(coder instanceof CANCoder && options.outputReportSERP && isSERPTableActive) {
                        // The SERP report is built from the same accumulator totals, which is why
                        // SERP activity also creates the accumulator.
                        Map<String, Integer> summaryAccumalatorField = 
                            ((Accumulator)accumulator).generateReportMap();
                        report.storeData(SERP_REPORT, options.serp.generateReportMap(summaryAccumalatorField));
                    }
            }
            
            //SummaryReport storage
            if(options.outputReportSummary && isSummaryTableActive)
                report.storeData(SUMMARY_REPORT, ((Accumulator)accumulator).generateReportMap( ));
            
        }catch(Throwable e){
            String message = "";
            String recordContents =
                inputRow == null ? "null record" :
                    Arrays.deepToString(
                            inputRow.entrySet().toArray());
            if(options.isJobRequest){
                message = "Exception "+ " \"" + e.getMessage()+ 
                        "\" processing record " + recordNumber +
                        " of job " + jobName + ": " + recordContents;
            }else{
                // recordNumber 0 or 1 means a failure before the loop or on the first record,
                // which is reported as a single-record request.
                if(recordNumber > 1){
                    message = "Exception \"" + e.getMessage() + "\" processing record " +  recordNumber +
                            " of real-time microbatch: " + recordContents;
                }else{
                    message = "Exception \"" + e.getMessage() + "\" processing single-record request: " +  recordContents;
                }
            }
            
            throw new StageException(message, e);
        }
    }
    
    /**
     * Pre-processing steps. Executes the preValidateAddress method of the
     * intended address coder and registers completion.
     * 
     * @param options
     *            Used by the pre-processor
     * @param prePostProcessing
     *            Set of coders that have already completed pre-processing
     * @param addressCoder
     *            The address coder to preprocess
     * @throws ComponentException
     * @throws C1PException
     */
    private static void preprocess(ValidateAddressFunctionInputs.Options options, Set prePostProcessing, ValidateAddress addressCoder)
        throws ComponentException, C1PException
    {
        // The coder is added to the set only after preValidateAddress returns, so a coder whose
        // preprocessing throws is never postprocessed.
        addressCoder.preValidateAddress(options);

        // indicate pre-processing was completed.
        prePostProcessing.add(addressCoder);
    }

    /**
     * Provides access to the coder instance which should be used to process the input record.
     * Intended cases include USACoder (US input), CANCoder (Canadian input) and 
     * INTLCoder (international input). Disabled coders are returned when the
     * matching processing option is off.
     * 
     * @param input used by country identifier component.
     * @param options used for overrides, such as home country
     * @param coderCache
     * @return An instance of ValidateAddress for the current record
     * @throws CountryIdentifierException
     * @throws ComponentException
     * @throws StageException
     */
    private ValidateAddress getAddressCoder(ValidateAddressFunctionInputs.Input input, 
                                            ValidateAddressFunctionInputs.Options options, 
                                            CoderCache coderCache) 
        throws CountryIdentifierException, ComponentException, StageException
    {
        // The US coder is passed to the country identifier only when
        // US processing is enabled.
        char cid = 
            this.countryIdentifier.getCountryIdentification(
                    input, 
                    options.homeCountry, 
                    options.performUSProcessing ? coderCache.getUSACoder() : null);

        // The country identifier's result must be 'C', 'U' or 'I'; any other value fails the
        // record with a ComponentException, which the per-record catch does not handle, so it ends
        // the stage.
        switch (cid) {
            case 'C' :
                return options.performCanadianProcessing ? 
                    coderCache.getCANCoder() : this.disabledCoders.getCANCoder();
            case 'U' :
                return options.performUSProcessing ? 
                    coderCache.getUSACoder() : this.disabledCoders.getUSACoder();
            case 'I' :
                return options.performInternationalProcessing ? 
                    coderCache.getINTLCoder() : this.disabledCoders.getINTLCoder();
            default :
                throw new ComponentException("Unable to resolve which Address Coder " +
                                             "to use for input Address");
        }//end switch
    }
}//end UNCValidateAddress
