/*
 * Checks that the factory answers from the system property named by
 * VariationFactory.STORAGE_MANAGER at the moment of each query, so that setting the property
 * between calls in one test switches the components and display flags reported. A value with no
 * feature list of its own falls back to the generic list. The property is JVM-wide state, so it is
 * cleared after every test.
 */
package zaltevo.vAURORADemoSimAPI.factory;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/**
 * The storage manager type (system property) selects the variant's software components.
 */
public class VariationFactoryTest {
    @After
    public void clearProperty() {
        // Without this, a value set by one test would carry into the next, which expects the
        // unset, generic case at its start.
        System.clearProperty(VariationFactory.STORAGE_MANAGER);
    }

    @Test
    public void theStorageManagerPropertySelectsTheVariant() {
        // Unset: the generic console.
        assertTrue(VariationFactory.isComponentPresent(SoftwareComponentID.SW_FEATURE_ISCSI));
        assertFalse(VariationFactory.isComponentPresent(SoftwareComponentID.SW_FEATURE_MERCURY_SUPPORT));
        assertFalse(VariationFactory.isServiceTagDisplayed());
        assertFalse(VariationFactory.isDefaultGroupAlwaysSupported());

        // Nothing is rebuilt after setting the property: the very next queries must already report
        // the Mercury variant.
        System.setProperty(VariationFactory.STORAGE_MANAGER, VariationFactory.MERCURY);
        assertTrue(VariationFactory.isComponentPresent(SoftwareComponentID.SW_FEATURE_MERCURY_SUPPORT));
        assertTrue(VariationFactory.isComponentPresent(SoftwareComponentID.SW_FEATURE_EXCLUDE_RAID3));
        assertTrue(VariationFactory.isServiceTagDisplayed());

        // Switched straight from MERCURY to SGI, so the SGI answers must not keep anything from
        // the Mercury ones.
        System.setProperty(VariationFactory.STORAGE_MANAGER, VariationFactory.SGI);
        assertTrue(VariationFactory.isDefaultGroupAlwaysSupported());
        assertFalse(VariationFactory.isComponentPresent(SoftwareComponentID.SW_FEATURE_ISCSI_IPV6));
    }

    @Test
    public void aTypeWithoutAFeatureListGetsTheGenericOne() {
        // "42" names no variant with a list, so the answers must match the unset case at the start
        // of the first test.
        System.setProperty(VariationFactory.STORAGE_MANAGER, "42");
        assertTrue(VariationFactory.isComponentPresent(SoftwareComponentID.SW_FEATURE_ISCSI));
        assertFalse(VariationFactory.isComponentPresent(SoftwareComponentID.SW_FEATURE_MERCURY_SUPPORT));
    }
}
