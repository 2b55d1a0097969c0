package com.st.stellar.component;

/**
 * Stand-in for the maker's component model type, which no registry serves. The wizard engine only
 * hands a component on, so this stand-in has no members.
 */
public class Component {
}
