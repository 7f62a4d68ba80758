/*
 * Holds a result flag and an array of message templates, stored in the field newslist and returned
 * by getTemplates.
 */
package com.welladex.parsasms.Models;

public class TemplateMessage {
    private Template[] newslist;
    private boolean result;

    public boolean isResult() {
        return result;
    }

    public Template[] getTemplates() {
        return newslist;
    }

    public  class Template {
        /**
         * template_id is an int, so an unset ID reads 0 rather than null, while the three string
         * fields read null when unset.
         */
        private int template_id;
        private String template_user;
        private String template_title;
        private String template_message;

        public int getTemplate_id() {
            return template_id;
        }

        public String getTemplate_user() {
            return template_user;
        }

        public String getTemplate_title() {
            return template_title;
        }

        public String getTemplate_message() {
            return template_message;
        }
    }
}
