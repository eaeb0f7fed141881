package com.dorravex.OAConnect.view.dialog.course;

/**
 * One page of the service tutorial: its title, text and picture.
 */
public class ServiceCourseModel {

    public String courseTitle;
    public String courseDetail;
    public int courseImage;
}
