/*
 * Plain mutable holder for one post office's details, all kept as strings.
 */
package app.lookup;

/**
 * One post office record as PostOfficeActivity reads it from the pincode service.
 */
public final class PostOfficeItem {
    public String officeName, pinCode, districtName, stateName, officeType, deliveryStatus, divisionName, regionName, circleName, taluk, telephone, relatedSubOffice, relatedHeadOffice;
}
