/*
 * Six fixed legal basis choices as plain enum constants, carrying no data.
 */
package app.core.model;

public enum LegalBasis {
    CONSENT, CONTRACT, LEGAL_OBLIGATION, VITAL_INTERESTS, PUBLIC_TASK, LEGITIMATE_INTERESTS
}
