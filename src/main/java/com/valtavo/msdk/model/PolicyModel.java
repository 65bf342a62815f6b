/*
 * Empty type with no fields, held by ParamUtil as the policy model.
 */
package com.valtavo.msdk.model;

public class PolicyModel {
}
