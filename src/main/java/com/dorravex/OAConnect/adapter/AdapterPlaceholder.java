/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dorravex.OAConnect.adapter;

class AdapterPlaceholder {
}
