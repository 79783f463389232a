/*
 * Plain record of three public strings (prefix, circle code and operator code) with no checks or
 * logic.
 */
package model;

/**
 * One Indian mobile series: its first four digits, the telecom circle code and the operator code
 * that AdManager.getCircleName and getOperatorName turn into names.
 */
public final class IndianNetworkEntry {
    public String prefix, circleCode, operatorCode;
}
