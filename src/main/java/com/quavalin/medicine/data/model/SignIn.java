package com.quavalin.medicine.data.model;

public class SignIn {
}
