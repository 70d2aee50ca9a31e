/*
 * Declares an empty public class with no members beyond the default constructor.
 */
package com.garvalor.aimeida.account.presenter;

public class EmptyStubOne {
}
