/*
 * Collects a party booking form across screens, passed between them as a Parcel, and turns it into
 * the request body through convertToHashmap. Its fifteen fields, all strings except the int
 * attendance, are written to and read from the parcel in one fixed order. Every one of them goes
 * into the map under its own name. The setters store values as given, with no checks on format,
 * dates or counts.
 */
package com.draribex.sdk.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * A party booking request, filled over the party booking screens. convertToHashmap gives the
 * request body.
 */
public class partysubmission implements Parcelable {
    private String salutation;
    private String name;
    private String company;
    private String contact_no;
    private String email;
    private String event_purpose;
    private String movie;
    private String location;
    /**
     * The event date and the start and end times are free strings; nothing here checks their
     * format or that the end comes after the start.
     */
    private String date_for_event;
    private String start_time;
    private String end_time;
    /**
     * attendance is a primitive int, 0 until set, and it is the only field the map has to turn
     * into text.
     */
    private int attendance;
    private String equipment;
    private String concession_request;
    private String special_request;

    public partysubmission() {
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them, with attendance twelfth
     * through readInt. A new field must go in the same position on both sides.
     */
    protected partysubmission(Parcel in) {
        salutation = in.readString();
        name = in.readString();
        company = in.readString();
        contact_no = in.readString();
        email = in.readString();
        event_purpose = in.readString();
        movie = in.readString();
        location = in.readString();
        date_for_event = in.readString();
        start_time = in.readString();
        end_time = in.readString();
        attendance = in.readInt();
        equipment = in.readString();
        concession_request = in.readString();
        special_request = in.readString();
    }

    public static final Creator<partysubmission> CREATOR = new Creator<partysubmission>() {
        @Override
        public partysubmission createFromParcel(Parcel in) {
            return new partysubmission(in);
        }

        @Override
        public partysubmission[] newArray(int size) {
            return new partysubmission[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 since no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings survive the parcel: writeString records null and readString gives it back.
        dest.writeString(salutation);
        dest.writeString(name);
        dest.writeString(company);
        dest.writeString(contact_no);
        dest.writeString(email);
        dest.writeString(event_purpose);
        dest.writeString(movie);
        dest.writeString(location);
        dest.writeString(date_for_event);
        dest.writeString(start_time);
        dest.writeString(end_time);
        // Written as an int to match readInt in the constructor; writing it as a string instead
        // would shift every later field.
        dest.writeInt(attendance);
        dest.writeString(equipment);
        dest.writeString(concession_request);
        dest.writeString(special_request);
    }

    public static HashMap<String, String> convertToHashmap(partysubmission data) {
        // Every key is put whether or not its field was set, so an unset field goes in with a null
        // value, which a HashMap allows. A caller serialising the map sees all fifteen keys.
        HashMap<String, String> map = new HashMap<>();
        map.put("salutation", data.salutation);
        map.put("name", data.name);
        map.put("company", data.company);
        map.put("contact_no", data.contact_no);
        map.put("email", data.email);
        map.put("event_purpose", data.event_purpose);
        map.put("movie", data.movie);
        map.put("location", data.location);
        map.put("date_for_event", data.date_for_event);
        map.put("start_time", data.start_time);
        map.put("end_time", data.end_time);
        // String.valueOf turns the count into text: 25 becomes "25", and an attendance never set
        // is sent as "0".
        map.put("attendance", String.valueOf(data.attendance));
        map.put("equipment", data.equipment);
        map.put("concession_request", data.concession_request);
        map.put("special_request", data.special_request);
        return map;
    }

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getContact_no() {
        return contact_no;
    }

    public void setContact_no(String contact_no) {
        this.contact_no = contact_no;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEvent_purpose() {
        return event_purpose;
    }

    public void setEvent_purpose(String event_purpose) {
        this.event_purpose = event_purpose;
    }

    public String getMovie() {
        return movie;
    }

    public void setMovie(String movie) {
        this.movie = movie;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDate_for_event() {
        return date_for_event;
    }

    public void setDate_for_event(String date_for_event) {
        this.date_for_event = date_for_event;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getAttendance() {
        return attendance;
    }

    /**
     * No range check: a zero or negative count is stored and later sent as it is.
     */
    public void setAttendance(int attendance) {
        this.attendance = attendance;
    }

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public String getConcession_request() {
        return concession_request;
    }

    public void setConcession_request(String concession_request) {
        this.concession_request = concession_request;
    }

    public String getSpecial_request() {
        return special_request;
    }

    public void setSpecial_request(String special_request) {
        this.special_request = special_request;
    }
}
