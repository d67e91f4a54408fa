/*
 * Checks the evaluation record kept under strings[79]: it is absent at first and current after
 * today's date is written, and damaged, future and expired values are each judged.
 */
package com.brabeza.gantt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;

import org.junit.Test;

public class LicenseTest {
    @Test
    public void evaluationRecordRules() throws Exception {
        String name = ViewState.strings[79];
        // Touching HOME runs TestWindow's static setup, which points user.home at a temporary
        // directory before any record is looked up.
        TestWindow.HOME.getPath(); // a temporary home
        assertFalse(License.hasEntry(name));

        TestWindow.writeEvaluationRecord();
        String current = License.getEntry(name);
        assertTrue(License.isValid(current));
        assertFalse(License.needsRegistration(current));

        assertFalse(License.isValid("damaged"));
        assertFalse(License.isValid(LocalDate.now().plusDays(1).toString()));

        // One day past the evaluation period, the record is still valid but registration is
        // needed.
        String runOut = LocalDate.now().minusDays(License.EVALUATION_DAYS + 1).toString();
        assertTrue(License.isValid(runOut));
        assertTrue(License.needsRegistration(runOut));
    }
}
