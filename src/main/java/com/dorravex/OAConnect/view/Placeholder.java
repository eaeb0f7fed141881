/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.dorravex.OAConnect.view;

class Placeholder {
}
