// Stand-in for the MSA device-id SDK's id callback (never called: no device id is available).
package com.bun.supplier;

public interface IIdentifierListener {
}
