package com.g1.component.core.coder;

import java.io.Serializable;

/**
 * The state of one engine database: whether its files are present, and the error
 * message the engine gave for it, if any. A database is valid until an error message is set.
 */
public class DBStatus implements Serializable
{
        private final boolean filesPresent;
        private String message;
        private String vintageDate;
        private String dbInfo;

        /**
         * Files presence is fixed at construction; only the message can change validity.
         */
        public DBStatus(boolean filesPresent)
        {
                this.filesPresent = filesPresent;
        }

        public boolean isFilesPresent()
        {
                return filesPresent;
        }

        public boolean isValidDatabase()
        {
                // An empty message counts as no message, so setting "" makes the database valid
                // again.
                return message == null || message.length() == 0;
        }

        public String getMessage()
        {
                return message;
        }

        public void setDBErrorMessage(String message)
        {
                this.message = message;
        }

        public void setVintageDate(String vintageDate)
        {
                this.vintageDate = vintageDate;
        }

        public void setDbInfo(String dbInfo)
        {
                this.dbInfo = dbInfo;
        }
}
