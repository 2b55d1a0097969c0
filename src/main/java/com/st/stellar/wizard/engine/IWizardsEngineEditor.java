/*
 * Declares an interface with no members, so implementing it requires no methods.
 */
package com.st.stellar.wizard.engine;

public interface IWizardsEngineEditor {
}
